package me.beldavia.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UserActionDbHelper extends SQLiteOpenHelper
{
    private static final String CREATE = "CREATE TABLE action(_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, item_id TEXT, user_id TEXT, action INTEGER)";

    public UserActionDbHelper(Context context)
    {
    	super(context, "action.db", null, 1);
    }

    public void onCreate(SQLiteDatabase db)
    {
    	db.execSQL(CREATE);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	db.execSQL("DROP TABLE IF EXISTS action");
    	db.execSQL(CREATE);
    }
}
