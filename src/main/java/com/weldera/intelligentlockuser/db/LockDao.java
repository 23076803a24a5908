/*
 * Reads and writes the lock table through one shared LockDatabaseHelper; each method opens the
 * database, runs its SQL and closes it. Lookups return an empty Lock (null lockId, id 0) when no
 * row matches, and saveLock uses that to choose insert or update. Saving or updating a lock also
 * makes it the connected one through setConnected, which leaves connect = 1 only on rows with that
 * lockId.
 */
package com.weldera.intelligentlockuser.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldera.intelligentlockuser.util.MyApplication;

public class LockDao {
    private static LockDatabaseHelper dbHelper = new LockDatabaseHelper(MyApplication.appContext);

    /**
     * Returns the first row with connect = 1, or an empty Lock when none has it.
     */
    public Lock getConnectedLock() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // 查询当前已连接的锁
        Cursor cursor = db.rawQuery("SELECT * FROM lock where connect = 1", new String[]{});
        Lock lock = new Lock();
        if (cursor.moveToNext()) {
            lock.setId(cursor.getInt(cursor.getColumnIndex("id")));
            lock.setLockId(cursor.getString(cursor.getColumnIndex("lockId")));
            lock.setConnectCode(cursor.getString(cursor.getColumnIndex("connectCode")));
            lock.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            lock.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            lock.setMac(cursor.getString(cursor.getColumnIndex("mac")));
        }

        db.close();
        cursor.close();
        return lock;

    }

    public Lock findByLockId(String lockId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from lock where lockId = ?";
        // String.valueOf turns a null lockId into the text "null", so the query then looks for
        // that text.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(lockId)});
        Lock lock = new Lock();
        if (cursor.moveToNext()) {
            // lockId comes from the argument, not the column; when no row matches it stays null,
            // which saveLock tests for.
            lock.setLockId(lockId);
            lock.setId(cursor.getInt(cursor.getColumnIndex("id")));
            lock.setConnectCode(cursor.getString(cursor.getColumnIndex("connectCode")));
            lock.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            lock.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            lock.setMac(cursor.getString(cursor.getColumnIndex("mac")));
        }
        db.close();
        cursor.close();
        return lock;
    }

    public void saveLock(Lock lock) {

        // Inserts only when no row has this lockId; null fields are left out of the insert so
        // their columns stay NULL.
        if (findByLockId(lock.getLockId()).getLockId() == null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("lockId", lock.getLockId());
            if (lock.getConnectCode()!=null) {
                values.put("connectCode", lock.getConnectCode());
            }
            if (lock.getMac()!=null) {
                values.put("mac", lock.getMac());
            }
            if (lock.getPhone()!=null) {
                values.put("phone", lock.getPhone());
            }
            if (lock.getPassword()!=null) {
                values.put("password", lock.getPassword());
            }

            // The row id is kept on the Lock, so a later updateLock matches this row.
            lock.setId((int) db.insert("lock", null, values));
            db.close();
            // A newly saved lock becomes the connected one at once. For example, saving lock "A"
            // with no row yet inserts it and sets its connect to 1; saving "A" again finds the
            // row, copies its id and updates it instead.
            setConnected(lock.getLockId());
        } else {
            // The stored row's id, so updateLock matches it even when this Lock was never given one.
            lock.setId(findByLockId(lock.getLockId()).getId());
            updateLock(lock);
        }

    }

    /**
     * Matches the row by id, so the Lock passed in must carry the stored row id. A null field
     * keeps the stored value.
     */
    public void updateLock(Lock lock) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // lockId has no coalesce, so it is always overwritten, and a null lockId is written as the
        // text "null".
        String sql = "update lock set connectCode = coalesce(?, connectCode) ," +
                "password = coalesce(?, password) ," +
                "phone = coalesce(?, phone) ," +
                "lockId = ? ," +
                "mac = coalesce(?, mac) " +
                "where id = ?";
        db.execSQL(sql, new Object[]{
                lock.getConnectCode(),
                lock.getPassword(),
                lock.getPhone(),
                String.valueOf(lock.getLockId()),
                lock.getMac(),
                String.valueOf(lock.getId())});
        db.close();
        // After an update this lock is the connected one, and every other row has connect = 0.
        setConnected(lock.getLockId());
    }

    /**
     * Removes every row with this lockId; if one was connected, getConnectedLock then returns an
     * empty Lock.
     */
    public void deleteLock(String lockId) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String sql = "delete from lock where lockId = ?";
        database.execSQL(sql, new Object[]{String.valueOf(lockId)});
    }

    public void setConnected(String lockId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "update lock set connect = 1  where lockId = ?";
        // Clearing all rows must come first; in the other order the lock just marked would be
        // cleared too. If no row has lockId, no lock is connected afterwards.
        db.execSQL("update lock set connect = 0 ");
        db.execSQL(sql, new Object[]{String.valueOf(lockId)});
        db.close();
    }
}
