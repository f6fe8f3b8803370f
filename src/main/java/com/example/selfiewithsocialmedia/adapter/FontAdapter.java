/*
 * Font family picker: each row is an item_font TextView drawn in its own family. A tap stores that
 * family's normal typeface in Constants.defaultFont and asks the ImageEditor host to restyle the
 * current text sticker, so the context must be that activity.
 */
package com.example.selfiewithsocialmedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.example.selfiewithsocialmedia.R;
import com.example.selfiewithsocialmedia.activity.ImageEditor;
import com.example.selfiewithsocialmedia.utils.Constants;
import com.xiaopo.flying.sticker.StickerView;

/**
 * A sample of each font family; a tap sets Constants.defaultFont and restyles the current text
 * sticker. The items of the base list only count the families.
 */
public class FontAdapter extends StickerAdapter {

    private final String[] fontNames;
    private final StickerView stickerView;

    public FontAdapter(Context context, String[] fontNames, StickerView stickerView) {
        // A zero-filled int array of matching length gives the base class its item count; the bind
        // and onItemClick here never read its values.
        super(context, new int[fontNames.length], R.layout.item_font);
        this.fontNames = fontNames;
        this.stickerView = stickerView;
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setTypeface(Typeface.create(fontNames[position], Typeface.NORMAL));
    }

    @Override
    protected void onItemClick(int position) {
        Constants.defaultFont = Typeface.create(fontNames[position], Typeface.NORMAL);
        ((ImageEditor) context).changeTextSticker((Activity) context, stickerView);
    }
}
