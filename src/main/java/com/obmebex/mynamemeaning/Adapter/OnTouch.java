/*
 * Declares a callback interface whose only method, removeBorder, takes no arguments.
 */
package com.obmebex.mynamemeaning.Adapter;

public interface OnTouch {

    public void removeBorder();

}
