/*
 * Filter preview list: every item shows the same picture, either the current Constants.bitmap or
 * the placeholder drawable when none is set, tinted by that position's colour through
 * setColorFilter. Taps fall through to the base callback.
 */
package com.example.selfiewithsocialmedia.adapter;

import android.content.Context;

import com.example.selfiewithsocialmedia.R;
import com.example.selfiewithsocialmedia.utils.Constants;

/**
 * The photo (Constants.bitmap, else the placeholder) under each filter colour.
 */
public class FilterAdapter extends StickerAdapter {

    public FilterAdapter(Context context, int[] filters) {
        super(context, filters);
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        if (Constants.bitmap != null) {
            holder.image.setImageBitmap(Constants.bitmap);
        } else {
            holder.image.setImageResource(R.drawable.photo_placeholder);
        }
        holder.image.setColorFilter(items[position]);
    }
}
