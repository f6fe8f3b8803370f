/*
 * Starts the app as a launcher would and renders its first screen to a PNG. The launch intent
 * comes from the package manager, and its component names the activity class. That activity is
 * driven through its lifecycle, and its decor view is drawn into a bitmap of the same size, which
 * is then compressed to a file.
 */
package com.example.selfiewithsocialmedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start: launches the manifest's launcher activity and saves what its window shows to
 * target/screen.png. Named so that the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and then this line throws a NullPointerException.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the decor view is laid
        // out with a nonzero size; Bitmap.createBitmap throws on a zero width or height.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
