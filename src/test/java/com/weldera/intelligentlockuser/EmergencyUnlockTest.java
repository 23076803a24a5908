package com.weldera.intelligentlockuser;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.weldera.intelligentlockuser.db.LockDao;
import com.weldera.intelligentlockuser.util.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Emergency unlock with the lock's one-time code. */
public class EmergencyUnlockTest extends AppTest {
    @Test
    public void oneTimeCodeOpensTheLockAndTheAppForgetsIt() {
        Main2Activity activity = signIn();
        skipPrompt();
        MoreActivity more = more(activity);
        click(more.getWindow().getDecorView(), R.id.emergency_unlock);
        EmergencyUnlockActivity screen = next(more, EmergencyUnlockActivity.class);
        View v = screen.getWindow().getDecorView();

        unlock(v, "123456789");
        assertEquals(screen.getString(R.string.OTPLength), toast());
        unlock(v, "0000000000");
        assertEquals(screen.getString(R.string.invalidOTP), toast());
        unlock(v, "5820193746");
        assertEquals(screen.getString(R.string.open), ((TextView) lockView(activity, R.id.centerText)).getText().toString());
        assertNull(new LockDao().findByLockId("SN:0000012345").getLockId());
        assertEquals("", MyApplication.lockPrefs.get("lock_device_name", ""));
        String unlocked = screen.getString(R.string.unlocked);
        assertEquals(unlocked, toast());
        View shown = null; // the lock screen behind has dialogs of its own
        for (Dialog d : ShadowDialog.getShownDialogs()) if (shown == null && d.isShowing()) shown = withText(d.getWindow().getDecorView(), unlocked);
        assertNotNull(shown);
    }

    private static void unlock(View v, String code) {
        type(v, R.id.password, code);
        click(v, R.id.submit);
    }
}
