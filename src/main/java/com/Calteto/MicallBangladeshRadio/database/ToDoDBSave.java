/*
 * Keeps rows of ten text columns plus an autoincrement _id in one SQLite table, with
 * SQLiteOpenHelper creating the database on first open. Callers add a row with insert, read all
 * rows newest first through select, and remove one row by _id or every row. Each method opens the
 * database itself, so no setup call is needed first.
 */
package com.Calteto.MicallBangladeshRadio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ToDoDBSave extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "todo_db_qzradio";
	/**
	 * Raising this number makes onUpgrade drop the table and rebuild it empty, losing every stored
	 * row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "todo_table_qzfav";

	public static final String FIELD_id = "_id";
	public static final String FIELD_TEXT = "todo_text"; // 列名(1)
	public static final String FIELD_TEXT2 = "todo_text2"; //列名(2)
	public static final String FIELD_TEXT3 = "todo_text3";//(3)
	public static final String FIELD_TEXT4 = "todo_text4";//(4)
	public static final String FIELD_TEXT5 = "todo_text5";//(5)
	public static final String FIELD_TEXT6 = "todo_text6";//(6)
	public static final String FIELD_TEXT7 = "todo_text7";//(7)
	public static final String FIELD_TEXT8 = "todo_text8";//(8)
	public static final String FIELD_TEXT9 = "todo_text9";//(9)
	public static final String FIELD_TEXT10 = "todo_text10";//(10)

	public ToDoDBSave(Context context) {
		
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TABLE_NAME
				+ " (_id INTEGER primary key autoincrement, "
				+ FIELD_TEXT + " text, " 
				+ FIELD_TEXT2 + " text, " 
				+ FIELD_TEXT3 + " text, " 
				+ FIELD_TEXT4 + " text, " 
				+ FIELD_TEXT5 + " text, " 
				+ FIELD_TEXT6 + " text, " 
				+ FIELD_TEXT7 + " text, " 
				+ FIELD_TEXT8 + " text, " 
				+ FIELD_TEXT9 + " text, " 
				+ FIELD_TEXT10 + " text" + ")";
		
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db);
	}

	public Cursor select() {
		SQLiteDatabase db = getReadableDatabase();
		// Ordering by _id descending puts the latest inserted row first, because autoincrement ids
		// only grow; the caller must close the returned cursor.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null,
				"_id desc");
		
		return cursor;
	}

	public long insert(String text,String text2,String text3,String text4,String text5,String text6,String text7,String text8,String text9,String text10) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(FIELD_TEXT, text);
		cv.put(FIELD_TEXT2, text2);
		cv.put(FIELD_TEXT3, text3);
		cv.put(FIELD_TEXT4, text4);
		cv.put(FIELD_TEXT5, text5);
		cv.put(FIELD_TEXT6, text6);
		cv.put(FIELD_TEXT7, text7);
		cv.put(FIELD_TEXT8, text8);
		cv.put(FIELD_TEXT9, text9);
		cv.put(FIELD_TEXT10, text10);
		// Returns the new row's _id, or -1 if the insert fails; a null argument is stored as SQL
		// NULL.
		long row = db.insert(TABLE_NAME, null, cv);
		return row;
	}

	public void delete(int id) {
		SQLiteDatabase db = getWritableDatabase();
		String where = FIELD_id + " = ?";
		// The id is bound as an argument rather than joined into the SQL; an id with no matching
		// row deletes nothing.
		String[] whereValue = { Integer.toString(id) };
		db.delete(TABLE_NAME, where, whereValue);
	}

	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_NAME, null, null);
	}

}
