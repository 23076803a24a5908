package com.weldera.intelligentlockuser;

import com.weldera.intelligentlockuser.db.Lock;
import com.weldera.intelligentlockuser.db.LockDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** LockDao's save, update and connected-lock rules. */
public class LockDaoTest extends AppTest {
    private static Lock lock(String lockId, String mac) {
        Lock lock = new Lock();
        lock.setLockId(lockId);
        lock.setMac(mac);
        lock.setPhone("13800138000");
        lock.setPassword("123456");
        return lock;
    }

    @Test
    public void savedLocksAreFoundAndOnlyTheLastSavedIsConnected() {
        LockDao dao = new LockDao();
        assertNull(dao.getConnectedLock().getLockId());
        assertNull(dao.findByLockId("SN:0000012345").getLockId());

        Lock a = lock("SN:0000012345", "C8:FD:19:00:12:45");
        dao.saveLock(a);
        dao.saveLock(lock("SN:0000067890", "C8:FD:19:00:67:89"));
        assertEquals("SN:0000067890", dao.getConnectedLock().getLockId());

        // Saving a known lock updates its row (no second row) and connects it again.
        a.setPassword("654321");
        dao.saveLock(a);
        Lock connected = dao.getConnectedLock();
        assertEquals("SN:0000012345", connected.getLockId());
        assertEquals("654321", connected.getPassword());
        assertEquals(connected.getId(), dao.findByLockId("SN:0000012345").getId());

        // A Lock never given the row's id still updates that row; a field it lacks keeps its value.
        Lock fresh = lock("SN:0000012345", null);
        fresh.setPassword("111111");
        dao.saveLock(fresh);
        assertEquals("111111", dao.findByLockId("SN:0000012345").getPassword());
        assertEquals("C8:FD:19:00:12:45", dao.findByLockId("SN:0000012345").getMac());

        dao.deleteLock("SN:0000012345");
        assertNull(dao.findByLockId("SN:0000012345").getLockId());
        assertNull(dao.getConnectedLock().getLockId());
    }
}
