/*
 * Keeps favourite videos as name and path rows in the "favourites" table of the "videodb" SQLite
 * database. Each public method opens the database through the helper, does one operation, and
 * closes it again, so callers need no open or close order.
 */
package apps.exaple.myapplication;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

// Favourite videos, kept in SQLite
public class DbHandler extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "videodb";
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PATH = "path";

    public DbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE path column is what lets InsertVideo's CONFLICT_IGNORE skip a second insert
        // of the same path; names may repeat.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_PATH + " TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DB_VERSION therefore discards every stored favourite rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        onCreate(db);
    }

    // adds a favourite; a video already there stays once
    public void InsertVideo(String name, String path) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_PATH, path);
        db.insertWithOnConflict(TABLE_FAVOURITES, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.close();
    }

    public ArrayList<HashMap<String, String>> GetVideos() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<HashMap<String, String>> videoList = new ArrayList<>();
        // Sorting by the autoincrement id returns the oldest favourite first; indexes 0 and 1
        // below follow the projection order, name then path.
        Cursor cursor = db.query(TABLE_FAVOURITES, new String[]{KEY_NAME, KEY_PATH}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            HashMap<String, String> video = new HashMap<>();
            video.put(KEY_NAME, cursor.getString(0));
            video.put(KEY_PATH, cursor.getString(1));
            videoList.add(video);
        }
        cursor.close();
        db.close();
        return videoList;
    }

    public void DeleteVideo(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // Matching is on name, not path, so every row with that file name is removed, even one
        // pointing into another folder.
        db.delete(TABLE_FAVOURITES, KEY_NAME + " = ?", new String[]{name});
        db.close();
    }
}
