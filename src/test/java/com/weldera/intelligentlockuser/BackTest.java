package com.weldera.intelligentlockuser;

import android.view.KeyEvent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The first back press on Main2Activity shows the exit notice (a second is never pressed). */
public class BackTest extends AppTest {
    @Test
    public void firstBackShowsTheExitNotice() {
        Main2Activity activity = typeLock("12345");
        click(dialog(), R.id.cancel); // the connect-code dialog
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(activity.getString(R.string.exit), toast());
        assertFalse(activity.isFinishing());
    }
}
