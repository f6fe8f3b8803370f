/*
 * RecyclerView adapter behind the image lists: items are inflated from a layout that holds an
 * ImageView with id image, onBindViewHolder calls the overridable bind to fill the item and
 * installs a click listener that routes to the overridable onItemClick. Subclasses change what an
 * item shows through bind and what a tap does through onItemClick, while the default onItemClick
 * forwards the position to the callback set with setItemClickCallback.
 */
package com.example.selfiewithsocialmedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.selfiewithsocialmedia.R;
import com.example.selfiewithsocialmedia.listener.OnClickCallback;

import java.util.ArrayList;

/**
 * A list of images, one per drawable id; a tap hands the item's position to the callback.
 * The other lists extend it and change the item layout, what an item shows or what a tap does.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    protected final Context context;
    protected final int[] items;
    private final int layout;
    /**
     * Optional; while it is unset a tap on a plain list does nothing.
     */
    private OnClickCallback<ArrayList<String>, Integer, String, Activity> itemClickCallback;

    public StickerAdapter(Context context, int[] items) {
        this(context, items, R.layout.item_image);
    }

    protected StickerAdapter(Context context, int[] items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    public void setItemClickCallback(OnClickCallback<ArrayList<String>, Integer, String, Activity> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bind(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so a tap
                // reports the holder's current place.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    protected void bind(ViewHolder holder, int position) {
        holder.image.setImageResource(items[position]);
    }

    protected void onItemClick(int position) {
        if (itemClickCallback != null) {
            // Only the position and the context cast to Activity are passed; the list and string
            // slots are always null here.
            itemClickCallback.onClickCallBack(null, position, null, (Activity) context);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
