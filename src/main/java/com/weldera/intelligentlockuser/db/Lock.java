/*
 * Holds one row of the lock table: row id, lock id, connect code, MAC, phone, password and the
 * connect flag.
 */
package com.weldera.intelligentlockuser.db;

public class Lock {
    /**
     * Row id; 0 on a new Lock until saveLock sets it, and updateLock matches rows by it.
     */
    private int id;
    private String lockId;
    private String connectCode;
    private String mac;
    private String phone;
    private String password;
    /**
     * No setter or getter and never set here, so it stays 0; LockDao keeps the connected state
     * only in the table.
     */
    private int connect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public void setConnectCode(String connectCode) {
        this.connectCode = connectCode;
    }

    public String getConnectCode() {
        return connectCode;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }


    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }


    @Override
    public String toString() {
        return "Lock{" +
                "lockId='" + lockId + '\'' +
                ", connectCode='" + connectCode + '\'' +
                ", mac='" + mac + '\'' +
                ", phone='" + phone + '\'' +
                ", password='" + password + '\'' +
                ", connect=" + connect +
                '}';
    }

}
