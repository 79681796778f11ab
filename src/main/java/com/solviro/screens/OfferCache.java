package com.solviro.screens;

import java.util.ArrayList;

/**
 * Shared raw lists that start as null. This class only declares them.
 */
public class OfferCache {
	public static ArrayList offers;
	public static ArrayList apps;
}
