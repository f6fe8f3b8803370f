/*
 * Frame thumbnail list with two modes: while small is true items keep their inflated layout size,
 * and after smallView(false) every bound item becomes a width-by-width square. Both setters call
 * notifyDataSetChanged so items already on screen are rebound in the new mode.
 */
package com.example.selfiewithsocialmedia.adapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Frame thumbnails: small items in the strip, square items of a given width in the grid.
 */
public class FrameAdapter extends StickerAdapter {

    private boolean small = true;
    private int width;

    public FrameAdapter(Context context, int[] images) {
        super(context, images);
    }

    public void smallView(boolean small) {
        this.small = small;
        notifyDataSetChanged();
    }

    /**
     * Width in pixels of the grid's items.
     */
    public void setLayoutParams(int width) {
        this.width = width;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        super.bind(holder, position);
        if (!small) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = width;
            params.height = width;
            holder.itemView.setLayoutParams(params);
        }
    }
}
