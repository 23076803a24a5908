/*
 * Creates and opens the version 1 file "database.db" holding the lock table that LockDao uses.
 * onCreate defines an autoincrement id, a required lockId, optional connect code, phone, MAC and
 * password, and a connect flag that defaults to 0. onUpgrade does nothing, so raising the version
 * keeps the old table as it is. onOpen turns on foreign key checks for writable connections only.
 */
package com.weldera.intelligentlockuser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LockDatabaseHelper extends SQLiteOpenHelper {
    public LockDatabaseHelper(Context context) {
        super(context, "database.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table lock" +
                "(" +
                "id integer primary key autoincrement," +
                "lockId varchar(15) not null," +
                "connectCode varchar(5)," +
                "phone varchar(12)," +
                "mac varchar(25)," +
                "password varchar(6)," +
                "connect int(1) default 0" +
                " );"
        );
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys = 1;");
            db.execSQL(String.format("PRAGMA foreign_keys = %s", "ON"));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
