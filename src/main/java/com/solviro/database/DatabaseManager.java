/*
 * Keeps one process-wide DatabaseManager, created lazily under a class lock from the application
 * context, and it owns the helper for version 2 of solviro.db.
 */
package com.solviro.database;

import android.content.Context;

public class DatabaseManager {

	private final ContactsDbHelper dbHelper;

	public DatabaseManager(Context context) {

		dbHelper = new ContactsDbHelper(this, context, "solviro.db", null, 2);

	}

	private static DatabaseManager instance;

	public static synchronized DatabaseManager getInstance(Context context) {

		if (instance == null) {
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

}
