/*
 * Opens the local rating.db SQLite database, whose single ratings table keeps app id, comment,
 * nickname, star count and time per row. Any version change drops and recreates the table, so
 * stored ratings are lost on upgrade. getInstance builds a new helper on each call.
 */
package me.beldavia.utility;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RatingDbHelper extends SQLiteOpenHelper
{
    private RatingDbHelper(Context context)
    {
    	// Schema version 5: raising it makes the next open run onUpgrade, which wipes the table.
    	super(context, "rating.db", null, 5);
    }

    public void onCreate(SQLiteDatabase db)
    {
        try
        {
        	db.execSQL("CREATE TABLE ratings(_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, comment TEXT, nickname TEXT, rate_star INTEGER, comment_time LONG )");
        }
        catch (SQLException sqlexception)
        {
            throw sqlexception;
        }
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	try {
    		db.execSQL("DROP TABLE IF EXISTS ratings");
    	} catch (SQLException e) {
    		throw e;
    	} 
    	
        try
        {
           db.execSQL("CREATE TABLE ratings(_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, comment TEXT, nickname TEXT, rate_star INTEGER, comment_time LONG )");
        }
        catch (SQLException sqlexception)
        {
            throw sqlexception;
        }
    }
    
	public static RatingDbHelper getInstance(Context context) {
		return new RatingDbHelper(context);
	}
}
