/*
 * Holds one global, non-final static flag that starts as true.
 */
package com.obmebex.mynamemeaning.Methods;

public class Constant {

    static public boolean isAdShow = true;

}
