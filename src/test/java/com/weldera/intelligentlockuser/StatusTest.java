/*
 * Signs in and checks the lock tab. The battery label shows a placeholder until the prompt is
 * skipped, then 80% and the closed-state text. The about tab then shows the signed-in phone as its
 * head title.
 */
package com.weldera.intelligentlockuser;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** After sign-in and the prompt, the lock's battery and state, and the phone on the about tab. */
public class StatusTest extends AppTest {
    @Test
    public void signedInLockShowsBatteryStateAndPhone() {
        Main2Activity activity = signIn();
        // While the change-password prompt is up, the battery label still reads the placeholder.
        assertEquals("...", lockText(activity, R.id.battery_level));
        skipPrompt();
        assertEquals("80%", lockText(activity, R.id.battery_level));
        assertEquals(activity.getString(R.string.close), lockText(activity, R.id.centerText));
        // The about tab is the second fragment of the navigation bar's manager.
        TextView head = activity.getNavigationBar().getFragmentManager().getFragments().get(1).getView().findViewById(R.id.head_title);
        assertEquals("13800138000", head.getText().toString());
    }

    static String lockText(Main2Activity activity, int id) {
        return ((TextView) lockView(activity, id)).getText().toString();
    }
}
