package com.weldera.intelligentlockuser;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weldera.intelligentlockuser.ble.BleController;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 4: a scanned lock code on MainActivity opens Main2Activity for that lock. */
public class ScanTest extends AppTest {
    @Test
    public void scannedCodeOpensLockB() {
        MainActivity main = firstStart();
        click(main.getWindow().getDecorView(), R.id.button);
        CaptureActivity scanner = next(main, CaptureActivity.class);
        ViewGroup screen = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText("SN:0000067890");
        screen.getChildAt(1).performClick();
        idleFor(200);

        Main2Activity activity = next(main, Main2Activity.class);
        TextView label = lockView(activity, R.id.textView3);
        assertEquals("Lock ID：SN:0000067890", label.getText().toString());
        assertEquals("C8:FD:19:00:67:89", BleController.connectedMac);
    }
}
