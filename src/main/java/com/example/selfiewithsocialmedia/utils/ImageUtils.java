/*
 * Bitmap helpers for the editor: a centre-crop scaler that fills an exact target size, a trimmer
 * that cuts away opaque-white borders, and a capture that renders a view into a bitmap of its
 * current size.
 */
package com.example.selfiewithsocialmedia.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

public class ImageUtils {

    /**
     * Scales the source to cover newWidth x newHeight and crops its centre to exactly that size.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        // Taking the larger ratio makes the scaled image cover both dimensions; a 100x50 source
        // into 40x40 gives max(0.4, 0.8) = 0.8, so it scales to 80x40.
        float scale = Math.max((float) newWidth / source.getWidth(), (float) newHeight / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        // Negative offsets centre the overflow: here left = (40 - 80) / 2 = -20, so the
        // destination bounds cut 20 pixels from each side.
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
        return dest;
    }

    /**
     * Cuts away the white margin around the picture (the capture's background).
     */
    public static Bitmap trimBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The starting bounds are inverted so the first non-white pixel sets all four; right stays
        // -1 only when every pixel is white.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (pixels[y * width + x] != Color.WHITE) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        // Bounds are inclusive, hence the +1: columns 3 to 5 give a width of 3.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Draws the view into a bitmap of its size.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
