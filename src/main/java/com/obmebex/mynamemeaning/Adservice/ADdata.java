/*
 * Three parallel static arrays describe six entries, each with a drawable, a display name and a
 * package name at the same index.
 */
package com.obmebex.mynamemeaning.Adservice;

import com.obmebex.mynamemeaning.R;

public class ADdata {

    /**
     * Entry i here belongs with name[i] and packagename[i], so adding, removing or reordering one
     * array alone misaligns the others.
     */
    public static int[] mThumbIds = {
            R.drawable.multiwindow,
            R.drawable.mobilenotrack,
            R.drawable.gpsroute,
            R.drawable.glasscrash,
            R.drawable.mynamemeaning,
            R.drawable.solvepuzzle,
    };

    public static String[] name = {
            "Multi Window",
            "Number Tracker",
            "GPS Place Finder",
            "Glass Crack Screen",
            "My Name Meaning",
            "Solve Puzzle",
    };

    /**
     * Must keep the same length as mThumbIds and name.
     */
    public static String[] packagename = {
            "quality.field.multiwindowscreen",
            "quality.field.phonenotracker",
            "quality.field.gpsroutefinder",
            "quality.field.screencrack",
            "quality.field.mynamemeaning",
            "quality.field.solvepuzzle",
    };
}
