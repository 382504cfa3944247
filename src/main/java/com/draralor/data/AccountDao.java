package com.draralor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draralor.model.db.AccountInfo;

/**
 * The accounts that signed in on this device, in SQLite (one row per account name).
 */
public class AccountDao extends SQLiteOpenHelper {
    private static AccountDao instance;

    private AccountDao(Context context) {
        super(context.getApplicationContext(), "accounts.db", null, 1);
    }

    public static synchronized AccountDao getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDao(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account (account TEXT PRIMARY KEY, password TEXT, member_id TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores an account, replacing the earlier row of the same account name. */
    public void insert(AccountInfo info) {
        ContentValues v = new ContentValues();
        v.put("account", info.getAccount());
        v.put("password", info.getPassword());
        v.put("member_id", info.getMemberId());
        v.put("time", info.getTime());
        getWritableDatabase().insertWithOnConflict("account", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
