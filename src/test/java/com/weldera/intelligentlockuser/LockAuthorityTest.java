package com.weldera.intelligentlockuser;

import android.view.ViewGroup;

import com.weldera.intelligentlockuser.ble.BleController;

import org.junit.Test;

import standin.LockDevice;

import static org.junit.Assert.assertEquals;

/** The users' phones of lock A; a tap shows the user's term of validity. */
public class LockAuthorityTest extends AppTest {
    @Test
    public void phonesAndTermOfValidity() {
        Main2Activity activity = signIn();
        skipPrompt();
        LockAuthorityActivity authority = fromMore(activity, R.id.lock_authority, LockAuthorityActivity.class);
        idleFor(800);
        ViewGroup list = authority.findViewById(R.id.swipeRecyclerView);
        assertEquals(2, list.getChildCount());
        assertEquals("13800138000", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("13900139000", text(list.getChildAt(1), R.id.tv_title));
        list.getChildAt(0).performClick();
        idle();
        assertEquals("Valid until:\n26-12-31  23:59", toast());

        // a lock that answers after the first 800 ms still gives the whole list
        MoreActivity more = more(activity);
        LockDevice.byMac(BleController.connectedMac).latency = 1000;
        click(more.getWindow().getDecorView(), R.id.lock_authority);
        authority = next(more, LockAuthorityActivity.class);
        idleFor(2000);
        assertEquals(2, ((ViewGroup) authority.findViewById(R.id.swipeRecyclerView)).getChildCount());
    }
}
