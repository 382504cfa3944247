package com.draralor.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import com.base.BaseApplication;
import com.draralor.model.bean.MessageBean;
import com.draralor.model.bean.MsgBoxBean;
import com.draralor.model.db.DBTask;
import com.draralor.util.prefs.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's local message records in SQLite: the message box (conversations in server
 * order, with their unread counts), the daily login tasks and the last login time. Answers reach
 * the callbacks on the main thread, after the call returns.
 */
public class MessageManager {
    /** Receives the result of a read. */
    public interface DataCallback<T> {
        void callBack(T data);
    }

    /** Told when a write is done. */
    public interface SaveCallback {
        void onSaveOk();
    }

    /** Boxes of this item type are conversations with users; the others are notices. */
    private static final int USER_BOX = 2;
    private static MessageManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private SQLiteOpenHelper helper;

    private MessageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MessageManager getInstance() {
        return getInstance(BaseApplication.getInstance());
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context);
        }
        return instance;
    }

    /** The signed-in user changed: the next access opens that user's records. */
    public synchronized void refresh() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            String name = "messages_" + AppPreferences.getInstance().getUserId() + ".db";
            helper = new SQLiteOpenHelper(context, name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE msg_box (id TEXT PRIMARY KEY, uid TEXT, item_type INTEGER,"
                            + " unread INTEGER, pos INTEGER, json TEXT)");
                    db.execSQL("CREATE TABLE task (id INTEGER PRIMARY KEY AUTOINCREMENT, login_time TEXT,"
                            + " say_hello_count INTEGER, exit_times INTEGER, last_say_hello_time TEXT)");
                    db.execSQL("CREATE TABLE meta (name TEXT PRIMARY KEY, value TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private <T> void answer(final DataCallback<T> callback, final T data) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.callBack(data);
                }
            });
        }
    }

    private void done(final SaveCallback callback) {
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSaveOk();
                }
            });
        }
    }

    private int count(String where, String... args) {
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM msg_box" + where, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private List<MsgBoxBean> page(String where, int pageNum, int pageSize, String... args) {
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = String.valueOf(pageSize);
        all[args.length + 1] = String.valueOf(Math.max(0, pageNum - 1) * pageSize);
        List<MsgBoxBean> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT json FROM msg_box" + where + " ORDER BY pos LIMIT ? OFFSET ?", all);
        try {
            while (c.moveToNext()) {
                list.add(gson.fromJson(c.getString(0), MsgBoxBean.class));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private ContentValues boxValues(MsgBoxBean box) {
        ContentValues v = new ContentValues();
        v.put("uid", box.getUid());
        v.put("item_type", box.getItemType());
        JsonElement unread = gson.toJsonTree(box).getAsJsonObject().get("unreadCount");
        v.put("unread", unread == null || unread.isJsonNull() ? 0 : unread.getAsInt());
        v.put("json", gson.toJson(box));
        return v;
    }

    private int firstPos() {
        Cursor c = db().rawQuery("SELECT MIN(pos) FROM msg_box", null);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Opens the records (creating them on first use); answers true when they are ready. */
    public void prepareMsgBox(DataCallback<Boolean> callback) {
        answer(callback, db().isOpen());
    }

    /** Answers whether any conversation is stored. */
    public void checkMsgBoxCached(DataCallback<Boolean> callback) {
        answer(callback, count("") > 0);
    }

    /** Stores boxes from the server, in their order, ahead of those stored before. */
    public void saveMsgBoxList(List<MsgBoxBean> list, SaveCallback callback) {
        SQLiteDatabase db = db();
        int pos = firstPos() - list.size();
        db.beginTransaction();
        try {
            for (MsgBoxBean box : list) {
                ContentValues v = boxValues(box);
                v.put("id", box.getId());
                v.put("pos", pos++);
                db.insertWithOnConflict("msg_box", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        done(callback);
    }

    /** Writes back a changed box (follow, blacklist ...), keeping its place; a new one goes first. */
    public void updateMsgBox(MsgBoxBean box) {
        if (box == null || box.getId() == null) {
            return;
        }
        ContentValues v = boxValues(box);
        if (db().update("msg_box", v, "id = ?", new String[]{box.getId()}) == 0) {
            v.put("id", box.getId());
            v.put("pos", firstPos() - 1);
            db().insert("msg_box", null, v);
        }
    }

    public void deleteMsgBoxById(String id, SaveCallback callback) {
        db().delete("msg_box", "id = ?", new String[]{id});
        done(callback);
    }

    public void countMsgBox(DataCallback<Integer> callback) {
        answer(callback, count(""));
    }

    /** The conversations with users only. */
    public void countOtherMsgBox(DataCallback<Integer> callback) {
        answer(callback, count(" WHERE item_type = ?", String.valueOf(USER_BOX)));
    }

    /** One page (from 1) of all boxes. */
    public void queryMsgBoxPage(int pageNum, int pageSize, DataCallback<List<MsgBoxBean>> callback) {
        answer(callback, page("", pageNum, pageSize));
    }

    /** One page (from 1) of the conversations with users. */
    public void queryOtherMsgBoxPage(int pageNum, int pageSize, DataCallback<List<MsgBoxBean>> callback) {
        answer(callback, page(" WHERE item_type = ?", pageNum, pageSize, String.valueOf(USER_BOX)));
    }

    /** Reads the boxes of one item type; the callback runs once they are read. */
    public void query(int itemType, DataCallback<Void> callback) {
        count(" WHERE item_type = ?", String.valueOf(itemType));
        answer(callback, null);
    }

    /** The unread messages over all stored conversations. */
    public void getUnreadCount(DataCallback<Integer> callback) {
        Cursor c = db().rawQuery("SELECT TOTAL(unread) FROM msg_box", null);
        try {
            answer(callback, c.moveToFirst() ? (int) c.getDouble(0) : 0);
        } finally {
            c.close();
        }
    }

    /** The last chat message stored for a user: chat messages are not kept on the device, so none. */
    public MessageBean getMessage(String userId) {
        return null;
    }

    /** Drops the cached conversations; they are loaded from the server again. */
    public void clearChatCache() {
        db().delete("msg_box", null, null);
    }

    public void queryLastLoginTime(DataCallback<String> callback) {
        Cursor c = db().rawQuery("SELECT value FROM meta WHERE name = ?", new String[]{"last_login_time"});
        try {
            answer(callback, c.moveToFirst() ? c.getString(0) : "");
        } finally {
            c.close();
        }
    }

    public void saveLastLoginTime(String time) {
        ContentValues v = new ContentValues();
        v.put("name", "last_login_time");
        v.put("value", time);
        db().insertWithOnConflict("meta", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The task of the current login day, or null before the first login. */
    public DBTask getTask() {
        Cursor c = db().rawQuery("SELECT id, login_time, say_hello_count, exit_times, last_say_hello_time"
                + " FROM task ORDER BY id DESC LIMIT 1", null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            DBTask task = new DBTask(c.getString(1));
            task.setId(c.getLong(0));
            task.setShowSayHelloDialogCount(c.getInt(2));
            task.setExitTimes(c.getInt(3));
            task.setLastSayHelloTime(c.getString(4));
            return task;
        } finally {
            c.close();
        }
    }

    /** The latest task stored: on a new day's first login, that of the previous login day. */
    public DBTask getLastTask() {
        return getTask();
    }

    public void saveTask(DBTask task, String loginTime) {
        saveTask(task);
    }

    /** Stores a new task or writes back a stored one. */
    public void saveTask(DBTask task) {
        ContentValues v = new ContentValues();
        v.put("login_time", task.getLoginTime());
        v.put("say_hello_count", task.getShowSayHelloDialogCount());
        v.put("exit_times", task.getExitTimes());
        v.put("last_say_hello_time", task.getLastSayHelloTime());
        if (task.getId() > 0) {
            db().update("task", v, "id = ?", new String[]{String.valueOf(task.getId())});
        } else {
            task.setId(db().insert("task", null, v));
        }
    }

    public void updateTask(DBTask task) {
        saveTask(task);
    }
}
