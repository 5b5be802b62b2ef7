package com.dorralio.bnkthd.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's topic database: one table of chapter names and their topics, filled when the database
 * is created. The chapters are the six extra-study tiers; their topics are placeholders, as the
 * app's real topic texts are not in this repository.
 */
public class DBHelper extends SQLiteOpenHelper {

    static final String[] EXTRA_CHAPTERS = {"Redeem 25 Points", "Redeem 50 Points",
            "Redeem 75 Points", "Redeem 125 Points", "Redeem 150 Points", "Redeem 175 Points"};

    public DBHelper(Context context) {
        super(context, "bnkthd.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE extra_topics (chapter TEXT NOT NULL, topic TEXT NOT NULL)");
        for (String chapter : EXTRA_CHAPTERS) {
            for (int i = 1; i <= 2; i++) {
                db.execSQL("INSERT INTO extra_topics (chapter, topic) VALUES (?, ?)",
                        new Object[]{chapter, "Placeholder topic " + i + " of " + chapter});
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version so far.
    }

    /**
     * The topics stored for a chapter name, in the order they were stored. A name with none gives
     * an empty list.
     */
    public ArrayList<String> get_extra_topics(String chapter) {
        ArrayList<String> topics = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT topic FROM extra_topics WHERE chapter = ? ORDER BY rowid",
                new String[]{chapter});
        while (cursor.moveToNext()) {
            topics.add(cursor.getString(0));
        }
        cursor.close();
        return topics;
    }
}
