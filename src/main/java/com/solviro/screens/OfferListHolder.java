/*
 * Holds one static offer list shared across the process; it stays null until some code assigns it.
 */
package com.solviro.screens;

import java.util.ArrayList;

public class OfferListHolder {

    public static ArrayList offers;

}
