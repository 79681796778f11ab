package com.solviro.screens;

import com.solviro.model.UserAccount;

import java.util.ArrayList;

/**
 * Shared lists that start as null. This class only declares them.
 */
public class OfferCache {
	public static ArrayList<UserAccount> offers;
	public static ArrayList apps;
}
