package com.weldera.intelligentlockuser;

import android.view.MotionEvent;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm switch on the more screen shows and sets the lock's alarm. */
public class AlarmTest extends AppTest {
    @Test
    public void switchShowsAndTurnsOffTheAlarm() {
        Main2Activity activity = signIn();
        skipPrompt();
        lockView(activity, R.id.right_click).performClick();
        ActivityController<MoreActivity> first = launch(MoreActivity.class, shadowOf(activity).getNextStartedActivity());
        Switch alarm = first.get().findViewById(R.id.remove_alarm);
        assertTrue(alarm.isChecked());

        tap(alarm);
        assertEquals(activity.getString(R.string.modificationSuccessful), toast());
        assertFalse(alarm.isChecked());

        // a new visit to the screen reads the lock's alarm again; the closed one answers no more
        first.pause().stop().destroy();
        Switch again = more(activity).findViewById(R.id.remove_alarm);
        assertFalse(again.isChecked());
        int shown = ShadowToast.shownToastCount();
        tap(again);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    private static void tap(Switch alarm) {
        alarm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        alarm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }
}
