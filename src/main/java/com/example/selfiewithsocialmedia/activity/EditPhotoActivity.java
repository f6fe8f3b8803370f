/*
 * Builds one ImageView in code, fills it with the bitmap decoded from the file path in the
 * launching intent's inputUrl extra, and makes it the whole content view.
 */
package com.example.selfiewithsocialmedia.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the picture saved at the path given under "inputUrl".
 */
public class EditPhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("inputUrl")));
        setContentView(imageView);
    }
}
