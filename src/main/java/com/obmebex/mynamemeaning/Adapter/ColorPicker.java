/*
 * Makes a five-column GridView whose adapter holds the fixed colour list, and draws each cell as a
 * bare View filled with its colour. No click listener is set here, so the dialog that shows the
 * grid handles taps and reads the colour back through the adapter item.
 */
package com.obmebex.mynamemeaning.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * Builds the grid of colour swatches shown in the text and background colour dialogs. Each item
 * of its adapter is the swatch's colour as an Integer.
 */
public class ColorPicker {

    /**
     * Fifteen entries fill exactly three rows of five. One more would start a fourth row.
     */
    private static final Integer[] colors = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, Color.parseColor("#FF8253"),
            Color.YELLOW, Color.GREEN, Color.parseColor("#006400"), Color.CYAN, Color.BLUE,
            Color.parseColor("#000080"), Color.MAGENTA, Color.parseColor("#800080"),
            Color.parseColor("#8B4513"), Color.parseColor("#FFC0CB"),
    };

    public static View getColorPicker(final Context context) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(5);
        gridView.setAdapter(new ArrayAdapter<Integer>(context, 0, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is, so its size and colour must be set again on
                // every call.
                View swatch = convertView != null ? convertView : new View(context);
                // The height is 100 pixels, not dp, so cells get shorter on denser screens.
                swatch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
                // getItem returns the Integer, which is unboxed to the ARGB int that
                // setBackgroundColor takes.
                swatch.setBackgroundColor(getItem(position));
                return swatch;
            }
        });
        return gridView;
    }
}
