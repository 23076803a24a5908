package com.weldera.intelligentlockuser;

import android.os.Message;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The battery figure: 0% below 4 V, 100% above 6 V, linear between. */
public class BatteryTest extends AppTest {
    private static String battery(Main2Activity activity, String status) {
        activity.handler.handleMessage(Message.obtain(activity.handler, 101, status));
        return ((android.widget.TextView) lockView(activity, R.id.battery_level)).getText().toString();
    }

    @Test
    public void voltageMapsToPercentWithinBounds() {
        Main2Activity activity = start(Main2Activity.class);
        assertEquals("0%", battery(activity, "01000F9F"));
        assertEquals("50%", battery(activity, "01001388"));
        assertEquals("100%", battery(activity, "01001771"));
    }
}
