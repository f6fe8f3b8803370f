/*
 * Mutable static state shared by the editor and its adapters: the working photo bitmaps, the
 * resource arrays that feed the lists, and the current text defaults that the colour, font and
 * text actions update and read.
 */
package com.example.selfiewithsocialmedia.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;

import com.example.selfiewithsocialmedia.R;

/**
 * State shared between the editor and its adapters: the photo, the lists and the text defaults.
 */
public class Constants {

    public static Bitmap bitmap;
    public static Bitmap savebitmap;

    /** Full frames, and their thumbnails for the list in the same order. */
    public static int[] imgFrame = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};
    /**
     * Index i here is the thumbnail of imgFrame[i], so the two arrays must keep the same length
     * and order.
     */
    public static int[] imgFrameDemo = {R.drawable.frame1_thumb, R.drawable.frame2_thumb, R.drawable.frame3_thumb};
    public static int[] imgSticker = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3};

    /** Font families the system has. */
    public static String[] fontName = {"sans-serif", "serif", "monospace"};
    public static int[] colorList = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /** Translucent tints for ImageView.setColorFilter(int). */
    public static int[] filterList = {0x66FF0000, 0x6600FF00, 0x660000FF, 0x66FFC000};

    public static String defaultText = "Hello";
    public static int defaultColor = Color.WHITE;
    public static Layout.Alignment defaultAlignment = Layout.Alignment.ALIGN_CENTER;
    public static Typeface defaultFont = Typeface.DEFAULT;
}
