/*
 * Turns a list of drawable resource ids into padded image views for the sticker tray. Positions
 * double as item ids, and each call loads the drawable again from its id.
 */
package com.obmebex.mynamemeaning.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each sticker drawable of the list in the sticker tray. getItem gives the drawable id.
 */
public class StickerAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, not copied, so the caller's list and this adapter's list are
     * one.
     */
    private ArrayList<Integer> stickerList;

    public StickerAdapter(Context context, ArrayList<Integer> stickerList) {
        this.context = context;
        this.stickerList = stickerList;
    }

    @Override
    public int getCount() {
        return stickerList.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast without a check, so only an ImageView may be handed back for reuse.
        ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
        // The tray sets the height; the width follows the picture.
        imageView.setAdjustViewBounds(true);
        // Four pixels of padding on every side keep neighbouring stickers apart in the row.
        imageView.setPadding(4, 4, 4, 4);
        imageView.setImageResource(stickerList.get(position));
        return imageView;
    }
}
