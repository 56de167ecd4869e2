/*
 * Keeps one static, non-final setting that other classes read directly.
 */
package com.obmebex.mynamemeaning.Adapter;

public class Utility {

    /**
     * The folder under external storage that the editor's Done saves the pictures into.
     */
    public static String Edit_Folder_name = "NameMeaning";

}
