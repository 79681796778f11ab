/*
 * Opens the app's SQLite database and creates a contacts table with an integer id key, a text name
 * and an image blob.
 */
package com.solviro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ContactsDbHelper extends SQLiteOpenHelper {

	final DatabaseManager manager;

	public ContactsDbHelper(DatabaseManager manager,Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {

		super(context, name, factory, version);

		this.manager = manager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE IF NOT EXISTS contacts("+
				  "id INTEGER PRIMARY KEY,"+
				  "name TEXT,"+
				  "image BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Only reruns the create statement, and IF NOT EXISTS makes that a no-op when the table
		// already exists, so an existing table keeps its columns.
		onCreate(db);
	}
}
