/*
 * Drives the scanner screen with typed codes. A full code from MainActivity opens Main2Activity on
 * lock B, labelled with its id and connected to its MAC. Codes shorter than the SN: prefix are
 * stored or shown unchanged, whether scanned from MainActivity or from the lock tab's left_click.
 * scan fills the scanner's first content child as an EditText and taps its second child, so it
 * depends on that screen's layout.
 */
package com.weldera.intelligentlockuser;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A scanned lock code on MainActivity opens Main2Activity for that lock. */
public class ScanTest extends AppTest {
    @Test
    public void scannedCodeOpensLockB() {
        MainActivity main = firstStart();
        click(main.getWindow().getDecorView(), R.id.button);
        scan(next(main, CaptureActivity.class), "SN:0000067890");

        Main2Activity activity = next(main, Main2Activity.class);
        TextView label = lockView(activity, R.id.textView3);
        assertEquals("Lock ID：SN:0000067890", label.getText().toString());
        assertEquals("C8:FD:19:00:67:89", BleController.connectedMac);
    }

    /** A code shorter than the "SN:" prefix, on either screen, is taken as it is. */
    @Test
    public void shortCodesAreTakenAsTheyAre() {
        MainActivity main = firstStart();
        click(main.getWindow().getDecorView(), R.id.button);
        scan(next(main, CaptureActivity.class), "12");
        Main2Activity activity = next(main, Main2Activity.class);
        // The two-character code is stored as the lock name with nothing added.
        assertEquals("12", MyApplication.lockPrefs.get("lock_device_name", ""));

        lockView(activity, R.id.left_click).performClick();
        scan(next(activity, CaptureActivity.class), "1");
        // From the lock tab, the one-character code replaces the id in the label as it is.
        assertEquals("Lock ID：1", ((TextView) lockView(activity, R.id.textView3)).getText().toString());
    }

    private static void scan(CaptureActivity scanner, String code) {
        ViewGroup screen = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText(code);
        screen.getChildAt(1).performClick();
        // Idling 200 ms after the tap lets posted work run before the caller checks the result.
        idleFor(200);
    }
}
