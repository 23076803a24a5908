package com.weldera.intelligentlockuser;

import android.app.Dialog;
import android.view.View;

import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.db.Lock;
import com.weldera.intelligentlockuser.db.LockDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A saved lock that is not in range gives the connect-failed popup; reconnect tries again. */
public class ConnectFailureTest extends AppTest {
    @Test
    public void connectFailedThenReconnect() {
        Lock lock = new Lock();
        lock.setLockId("SN:0000099999");
        lock.setMac("C8:FD:19:00:99:99");
        lock.setConnectCode("8866");
        new LockDao().saveLock(lock);
        next(firstStart(), Main2Activity.class);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertFailed();
        withText(dialog(), "Reconnect").performClick();
        idle();
        assertNotSame(popup, ShadowDialog.getLatestDialog());
        assertFailed();

        // results of a search still running after an explicit disconnect link to nothing
        BleController.connectByLockId("SN:0000012345", null);
        BleController.disconnect();
        idle();
        assertNull(BleController.connectedMac);
    }

    private static void assertFailed() {
        View popup = dialog();
        assertNotNull(withText(popup, "Notice"));
        assertNotNull(withText(popup, "Could not connect to the lock"));
        assertNotNull(withText(popup, "Cancel"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
