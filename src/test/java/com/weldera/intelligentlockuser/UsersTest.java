/*
 * Opens lock A's user list from the more screen and checks both rows. Tapping the second row and
 * its copy action puts that account and password on the clipboard and shows a toast. A pull on
 * refresh_layout finishes the screen and opens a fresh AddUserActivity, which must list the same
 * rows. This holds even when the lock answers only after 1000 ms.
 */
package com.weldera.intelligentlockuser;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;

import com.weldera.intelligentlockuser.ble.BleController;

import org.junit.Test;

import standin.LockDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The users of lock A with their passwords; copy one; pull to refresh. */
public class UsersTest extends AppTest {
    @Test
    public void listCopyAndRefresh() {
        Main2Activity activity = signIn();
        skipPrompt();
        AddUserActivity users = fromMore(activity, R.id.lock_users, AddUserActivity.class);
        // 800 ms of idling give the lock's replies time to fill the list.
        idleFor(800);
        assertEquals("13800138000 123456, 13900139000 654321", rows(users));

        ((ViewGroup) users.findViewById(R.id.swipeRecyclerView)).getChildAt(1).performClick();
        idle();
        click(dialog(), R.id.tv_speak2);
        ClipboardManager clipboard = users.getSystemService(ClipboardManager.class);
        assertEquals("Account: 13900139000\nPassword: 654321", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", toast());

        // The refresh listener fires only for a downward pull of at least
        // SwipeRefreshLayout.PULL_PX pixels.
        pull(users.findViewById(R.id.refresh_layout));
        idleFor(200);
        // A refresh finishes this screen and starts a new one rather than updating the rows in
        // place.
        assertTrue(users.isFinishing());
        AddUserActivity again = next(users, AddUserActivity.class);
        idleFor(800);
        assertEquals("13800138000 123456, 13900139000 654321", rows(again));

        // a lock that answers after the first 800 ms still gives the whole list
        LockDevice.byMac(BleController.connectedMac).latency = 1000;
        pull(again.findViewById(R.id.refresh_layout));
        idleFor(200);
        AddUserActivity slow = next(again, AddUserActivity.class);
        // 2000 ms cover the 1000 ms latency with room for the replies.
        idleFor(2000);
        assertEquals("13800138000 123456, 13900139000 654321", rows(slow));
    }

    /** The list's rows, "account password", comma-separated. */
    static String rows(Activity activity) {
        ViewGroup list = activity.findViewById(R.id.swipeRecyclerView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows (13800138000, 123456) and (13900139000, 654321) give "13800138000 123456,
            // 13900139000 654321".
            out.append(i > 0 ? ", " : "").append(text(row, R.id.tv_title)).append(' ').append(text(row, R.id.tv_title2));
        }
        return out.toString();
    }
}
