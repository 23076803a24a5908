package com.weldera.intelligentlockuser;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.CheckBox;

import com.weldera.intelligentlockuser.util.MyApplication;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Consent on a first start, then permissions and Bluetooth; no popup on the next start. */
public class FirstStartTest extends AppTest {
    @Test
    public void consentIsAskedOnceThenPermissionsAndBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        MainActivity main = start(MainActivity.class);
        View popup = dialog();
        click(popup, R.id.confirm);
        assertEquals("请先勾选同意用户协议与隐私政策", toast());
        assertSame(popup, dialog());
        assertFalse(adapter.isEnabled());

        ((CheckBox) popup.findViewById(R.id.privacyCheckBox)).setChecked(true);
        click(popup, R.id.confirm);
        assertNull(dialog());
        assertEquals(false, MyApplication.settingPrefs.get("isFirst", true));
        assertArrayEquals(new String[]{"android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION"},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertTrue(adapter.isEnabled());
        assertEquals(main.getString(R.string.ble_is_opening), toast());

        start(MainActivity.class);
        assertNull(dialog());
    }
}
