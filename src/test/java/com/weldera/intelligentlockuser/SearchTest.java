/*
 * Starts MainActivity with the privacy popup, accepts it and opens the search screen. It then
 * checks that each lock's id appears exactly once in the list. Tapping lock B stores its name and
 * finishes the search. MainActivity is stopped and restarted by hand to play the return, and must
 * then start Main2Activity with that name and connect to B's MAC.
 */
package com.weldera.intelligentlockuser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.util.MyApplication;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby locks listed once each; the tapped one opens when MainActivity comes back. */
public class SearchTest extends AppTest {
    /**
     * Counts the views under v, v included, whose text equals text exactly; one row for
     * SN:0000012345 gives 1, and a duplicated row would give 2.
     */
    private static int count(View v, String text) {
        int n = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            n += count(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    @Test
    public void searchListsBothLocksAndATapOpensIt() {
        ActivityController<MainActivity> controller = launch(MainActivity.class, null);
        View popup = dialog();
        ((CheckBox) popup.findViewById(R.id.privacyCheckBox)).setChecked(true);
        click(popup, R.id.confirm);
        MainActivity main = controller.get();
        click(main.getWindow().getDecorView(), R.id.button3);
        // Stopping MainActivity here lets the restart below act as the return from the search
        // screen.
        controller.pause().stop();

        SearchDeviceActivity search = next(main, SearchDeviceActivity.class);
        View list = search.findViewById(R.id.listView);
        assertEquals(1, count(list, "SN:0000012345"));
        assertEquals(1, count(list, "SN:0000067890"));
        withText(list, "SN:0000067890").performClick();
        assertEquals("SN:0000067890", MyApplication.lockPrefs.get("lock_device_name", ""));
        assertTrue(search.isFinishing());

        controller.restart().resume();
        idle();
        // The chosen name reaches Main2Activity as the lock_device_name extra of the started
        // intent.
        assertEquals("SN:0000067890", shadowOf(main).peekNextStartedActivity().getStringExtra("lock_device_name"));
        next(main, Main2Activity.class);
        assertEquals("C8:FD:19:00:67:89", BleController.connectedMac);
    }
}
