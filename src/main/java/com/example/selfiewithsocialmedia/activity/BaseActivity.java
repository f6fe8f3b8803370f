/*
 * Base activity with font helpers: setMyFontNormal walks a view tree and gives every TextView the
 * sans-serif normal face, and setBoldFont returns the bold face for callers to apply themselves.
 */
package com.example.selfiewithsocialmedia.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseActivity extends Activity {

    /**
     * Gives every TextView under the group, at any depth, the app's normal typeface.
     */
    public void setMyFontNormal(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Groups are descended into, so TextViews inside nested layouts are restyled too.
                setMyFontNormal((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            }
        }
    }

    public Typeface setBoldFont() {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }
}
