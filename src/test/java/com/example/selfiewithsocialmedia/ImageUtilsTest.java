/*
 * Checks two ImageUtils helpers under Robolectric on bitmaps drawn in code. scaleCenterCrop must
 * return exactly the asked size, taking height before width, and keep the middle of the source.
 * trimBitmap must cut a white margin down to the drawn content.
 */
package com.example.selfiewithsocialmedia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.example.selfiewithsocialmedia.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** Three vertical bands, red, green and blue, each 100 x 100. */
    private static Bitmap bands() {
        Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            // drawRect's right edge is exclusive, so band i covers columns i*100 to i*100+99 and
            // the bands never overlap.
            canvas.drawRect(i * 100, 0, i * 100 + 100, 100, paint);
        }
        return bitmap;
    }

    @Test
    public void scaleCenterCropGivesExactSizeHeightFirstAndKeepsCentre() {
        // Height 200 comes first and width 100 second, so the result is 100 wide and 200 tall.
        Bitmap tall = ImageUtils.scaleCenterCrop(bands(), 200, 100);
        assertEquals(100, tall.getWidth());
        assertEquals(200, tall.getHeight());
        // A centre crop to 100 x 200 scales the 300 x 100 bands by 2 to 600 x 200 and keeps
        // columns 250 to 349. These come from source columns 125 to 174, all inside the green
        // band, so both edges of the result must be green.
        assertEquals(Color.GREEN, tall.getPixel(2, 100));
        assertEquals(Color.GREEN, tall.getPixel(97, 100));
    }

    @Test
    public void trimBitmapCutsWhiteMargin() {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // A new Paint fills with opaque black, so this is a 20 x 30 box at columns 10 to 29 and
        // rows 20 to 49. Trimming the white must leave exactly that box, with black at its origin.
        new Canvas(bitmap).drawRect(10, 20, 30, 50, new Paint());
        Bitmap trimmed = ImageUtils.trimBitmap(bitmap);
        assertEquals(20, trimmed.getWidth());
        assertEquals(30, trimmed.getHeight());
        assertEquals(Color.BLACK, trimmed.getPixel(0, 0));
    }
}
