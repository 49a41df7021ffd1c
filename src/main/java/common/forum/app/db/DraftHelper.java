/*
 * Stores drafts in one SQLite table, where the pending flag splits them into drafts kept for later
 * (0) and drafts waiting to be sent (1). saveDraft copies a MyDraftEntity column by column into a
 * new row and writes the generated id back to the entity. query reads the rows of one kind back
 * into new entities, newest first. Every static method goes through get, which builds a new helper
 * when the application context has changed.
 */
package common.forum.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wangjing.dbhelper.model.MyDraftEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import common.base.util.AppContextHolder;

/**
 * The user's local drafts in the app's SQLite database (drafts.db): those saved to finish later and those
 * waiting to be sent (pending), newest first.
 */
public class DraftHelper extends SQLiteOpenHelper {
    /**
     * Stored with the context it was built from, so get can tell when it is out of date.
     */
    private static DraftHelper instance;

    private final Context context;

    private DraftHelper(Context context) {
        // Uses schema version 1; because onUpgrade is empty, a higher version would leave the
        // existing table unchanged.
        super(context, "drafts.db", null, 1);
        this.context = context;
    }

    public static synchronized DraftHelper get() {
        // Contexts are compared by identity, so a different context object gets a new helper. That
        // helper opens its database lazily, on first use.
        if (instance == null || instance.context != AppContextHolder.getContext()) instance = new DraftHelper(AppContextHolder.getContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Booleans are stored as INTEGER 0 or 1, and time as epoch milliseconds. AUTOINCREMENT
        // stops ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE draft (id INTEGER PRIMARY KEY AUTOINCREMENT, pending INTEGER, type INTEGER, type_id INTEGER,"
                + " type_string TEXT, title TEXT, content TEXT, image_url TEXT, image_type INTEGER, publish_enter INTEGER,"
                + " forum_publish_json TEXT, long_click INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static List<MyDraftEntity> getDrafts() {
        return query(0);
    }

    public static List<MyDraftEntity> getPendingDrafts() {
        return query(1);
    }

    /** Stores a draft (pending when it waits to be sent) and gives it its id. */
    public static long saveDraft(MyDraftEntity d, boolean pending) {
        ContentValues v = new ContentValues();
        // The pending value comes from the argument, not the entity, so the same entity can be
        // stored as either kind.
        v.put("pending", pending ? 1 : 0);
        v.put("type", d.getType());
        v.put("type_id", d.getTypeId());
        v.put("type_string", d.getTypeString());
        v.put("title", d.getTitle());
        v.put("content", d.getContent());
        v.put("image_url", d.getImageUrl());
        v.put("image_type", d.getImageType());
        v.put("publish_enter", d.getPublishEnter());
        v.put("forum_publish_json", d.getForumPublishJson());
        v.put("long_click", d.isLongClickPublishText() ? 1 : 0);
        // A draft without a time is stamped with the current milliseconds, which also sets its
        // place in the newest-first order. The entity itself keeps its null time.
        v.put("time", (d.getTime() == null ? new Date() : d.getTime()).getTime());
        // Any id already on the entity is ignored, so each call adds a new row. insert returns the
        // new row id, or -1 when the insert fails, and that value is put on the entity and
        // returned.
        d.setId(get().getWritableDatabase().insert("draft", null, v));
        return d.getId();
    }

    public static void deleteDraft(long id) {
        get().getWritableDatabase().delete("draft", "id = ?", new String[]{String.valueOf(id)});
    }

    private static List<MyDraftEntity> query(int pending) {
        List<MyDraftEntity> list = new ArrayList<>();
        // Sorts newest first and, for equal times, the later insert first. Try-with-resources
        // closes the cursor even if a column lookup throws.
        try (Cursor c = get().getReadableDatabase().query("draft", null, "pending = ?", new String[]{String.valueOf(pending)}, null, null, "time DESC, id DESC")) {
            while (c.moveToNext()) {
                MyDraftEntity d = new MyDraftEntity();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing.
                d.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                d.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                d.setTypeId(c.getInt(c.getColumnIndexOrThrow("type_id")));
                d.setTypeString(c.getString(c.getColumnIndexOrThrow("type_string")));
                d.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                d.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                d.setImageUrl(c.getString(c.getColumnIndexOrThrow("image_url")));
                d.setImageType(c.getInt(c.getColumnIndexOrThrow("image_type")));
                d.setPublishEnter(c.getInt(c.getColumnIndexOrThrow("publish_enter")));
                d.setForumPublishJson(c.getString(c.getColumnIndexOrThrow("forum_publish_json")));
                // Any stored value other than 1 reads as false.
                d.setLongClickPublishText(c.getInt(c.getColumnIndexOrThrow("long_click")) == 1);
                // saveDraft always writes a time, so every draft it stored loads with one.
                d.setTime(new Date(c.getLong(c.getColumnIndexOrThrow("time"))));
                list.add(d);
            }
        }
        // Returns an empty list, never null, when no rows match.
        return list;
    }
}
