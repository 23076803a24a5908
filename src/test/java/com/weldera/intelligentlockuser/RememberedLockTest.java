package com.weldera.intelligentlockuser;

import android.widget.TextView;

import com.weldera.intelligentlockuser.ble.BleController;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** After a sign-in, a new start links to the saved lock by its MAC, with no search. */
public class RememberedLockTest extends AppTest {
    @Test
    public void newStartLinksTheSavedLock() {
        signIn();
        skipPrompt();
        ShadowLog.reset();
        MainActivity main = start(MainActivity.class);
        assertTrue(main.isFinishing());
        Main2Activity activity = next(main, Main2Activity.class);
        assertNotNull(dialog().findViewById(R.id.cancel)); // signed in: the change-password prompt
        skipPrompt();
        assertEquals("80%", ((TextView) lockView(activity, R.id.battery_level)).getText().toString());
        assertEquals("C8:FD:19:00:12:45", BleController.connectedMac);
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("BluetoothKit")) {
            assertTrue(log.msg, log.msg.startsWith("connect "));
        }
    }
}
