package com.weldera.intelligentlockuser;

import android.view.MotionEvent;
import android.widget.Switch;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 11: the alarm switch on the more screen shows and sets the lock's alarm. */
public class AlarmTest extends AppTest {
    @Test
    public void switchShowsAndTurnsOffTheAlarm() {
        Main2Activity activity = signIn();
        skipPrompt();
        Switch alarm = more(activity).findViewById(R.id.remove_alarm);
        assertTrue(alarm.isChecked());

        alarm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        alarm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertEquals(activity.getString(R.string.modificationSuccessful), toast());
        assertFalse(alarm.isChecked());

        // a new visit to the screen reads the lock's alarm again
        assertFalse(((Switch) more(activity).findViewById(R.id.remove_alarm)).isChecked());
    }
}
