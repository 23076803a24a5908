/*
 * Opens lock A from an id typed on MainActivity, then taps the lock tab's id label to type lock
 * B's. Each time the id gains the SN: prefix and is padded to ten digits, as 12345 becomes
 * SN:0000012345. The stored name and the connected MAC follow the typed id.
 */
package com.weldera.intelligentlockuser;

import android.widget.TextView;

import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.util.MyApplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A typed lock id on MainActivity, then another one from the lock tab's id label. */
public class TypedLockTest extends AppTest {
    @Test
    public void typedIdsOpenLockAThenLockB() {
        Main2Activity activity = typeLock("12345");
        TextView label = lockView(activity, R.id.textView3);
        assertEquals("Lock ID：SN:0000012345", label.getText().toString());
        assertEquals("C8:FD:19:00:12:45", BleController.connectedMac);

        // The connect-code dialog has to be dismissed before the label takes a tap.
        click(dialog(), R.id.cancel); // the connect-code dialog
        label.performClick();
        answer("67890");
        // 67890 becomes SN:0000067890; the label, the stored name and the connection all switch to
        // lock B.
        assertEquals("Lock ID：SN:0000067890", label.getText().toString());
        assertEquals("SN:0000067890", MyApplication.lockPrefs.get("lock_device_name", ""));
        assertEquals("C8:FD:19:00:67:89", BleController.connectedMac);
    }
}
