/*
 * Colour swatch list for text stickers: each item shows a ColorDrawable of its colour value, and a
 * tap stores that colour in the shared Constants.defaultColor before asking the hosting
 * ImageEditor to restyle the current text sticker.
 */
package com.example.selfiewithsocialmedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.example.selfiewithsocialmedia.activity.ImageEditor;
import com.example.selfiewithsocialmedia.utils.Constants;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Text colours; a tap sets Constants.defaultColor and restyles the current text sticker.
 */
public class ColorAdapter extends StickerAdapter {

    private final StickerView stickerView;

    public ColorAdapter(Context context, int[] colors, StickerView stickerView) {
        super(context, colors);
        this.stickerView = stickerView;
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        holder.image.setImageDrawable(new ColorDrawable(items[position]));
    }

    @Override
    protected void onItemClick(int position) {
        // The colour travels through shared state, not as an argument, and the context must be the
        // ImageEditor activity or the casts below throw ClassCastException.
        Constants.defaultColor = items[position];
        ((ImageEditor) context).changeTextSticker((Activity) context, stickerView);
    }
}
