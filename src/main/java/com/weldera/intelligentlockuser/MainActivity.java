/*
 * Start screen shown while no lock is open. It hosts two tabbed fragments, prepares permissions
 * and the Bluetooth adapter, and hands off to Main2Activity as soon as a lock name is known. The
 * hand-off can come from a connected lock in LockDao, from message 100 on the Handler, or from the
 * static savedDeviceName on resume. The first two store the name under lock_device_name, and every
 * path passes the name as an intent extra and finishes this activity. On first run a protection
 * popup must be confirmed before permissions and Bluetooth are set up.
 */
package com.weldera.intelligentlockuser;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weldera.intelligentlockuser.db.Lock;
import com.weldera.intelligentlockuser.db.LockDao;
import com.weldera.intelligentlockuser.fragment.MainFragment;
import com.weldera.intelligentlockuser.fragment.usFragment;
import com.weldera.intelligentlockuser.toast.ToastProtection;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.lxj.xpopup.XPopup;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity{

    /**
     * Static, so it outlives this instance; onResume acts on it whenever it no longer holds the
     * initial literal.
     */
    public  static String savedDeviceName = "";
    private BluetoothAdapter bluetoothAdapter;
    private EasyNavigationBar navigationBar;
    /**
     * Two tabs with empty titles. The icon arrays and fragment list are indexed in the same order:
     * the lock tab first, then the us tab.
     */
    private String[] tabNames = new String[]{"", ""};
    private int[] tabIcons = new int[]{R.mipmap.suo, R.mipmap.us};
    private int[] tabSelectedIcons = new int[]{R.mipmap.suo_1, R.mipmap.us_1};
    private List<Fragment> fragments = new ArrayList<>();
    private String deviceName = "";

    private void showToast(String text) {
        Toast toast = new Toast(this);
        View view = View.inflate(this, R.layout.toast, null);
        TextView textView = view.findViewById(R.id.touch_toast);
        textView.setText(text);
        toast.setView(view);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 400);
        toast.show();
    }

    /**
     * Only permissions not yet granted are requested, under request code 123; when both are
     * already granted, no request is made.
     */
    private void requestPermissions() {
        String[] permissions = {"android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION"};
        int requestCode = 123;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        String[] permissionArray = new String[permissionList.size()];
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(MainActivity.this, permissionList.toArray(permissionArray), requestCode);
        }
    }

    /**
     * Turns Bluetooth on if it is off and toasts the adapter's state, then checks LockDao for a
     * connected lock.
     */
    private void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null)
            showToast(getBaseContext().getString(R.string.bluetoothError));
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled())
        {
            // enable() returns before the adapter is actually on, so only an "opening" toast is
            // shown here.
            bluetoothAdapter.enable();
            showToast(getBaseContext().getString(R.string.ble_is_opening));

        }
        else if (bluetoothAdapter != null)
        {
            showToast(getBaseContext().getString(R.string.ble_is_opened));
        }

        Lock lock = new LockDao().getConnectedLock();
        // A lock with an id means one is already connected: its id becomes the device name and the
        // user goes straight to Main2Activity.
        if (lock.getLockId() != null) {
            BluetoothClientHolder.getClient().b();
            deviceName = lock.getLockId();
            MyApplication.lockPrefs.put("lock_device_name", lock.getLockId());
            Intent intent = new Intent(MainActivity.this, Main2Activity.class);
            intent.putExtra("lock_device_name", deviceName);
            startActivity(intent);
            finish();
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @SuppressLint("ResourceType")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null)
            {
                switch (msg.what)
                {
                    // Message 100 carries the chosen device name as its obj and follows the same
                    // hand-off as initBluetooth.
                    case 100:
                    {
                        deviceName = (String)msg.obj;
                        MyApplication.lockPrefs.put("lock_device_name", deviceName);
                        Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                        intent.putExtra("lock_device_name", deviceName);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    // Message 1024 opens the language screen for a result, with request code 1.
                    case 1024:
                    {
                        startActivityForResult(new Intent(MainActivity.this, LanguageActivity.class), 1);
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noadd);
        navigationBar = findViewById(R.id.navigationBar);

        fragments.add(new MainFragment());
        fragments.add(new usFragment());

        navigationBar.titleItems(tabNames)
                .selectIconItems(tabSelectedIcons)
                .normalIconItems(tabIcons)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .a(true)
                .b(true)
                .anim(Anim.ZoomIn)
                .b(32)
                .a(1)
                .build();

        // isFirst defaults to true when unset, so a fresh install shows the popup. Its confirm
        // runs the same two setup calls as the else branch.
        if((Boolean)MyApplication.settingPrefs.get("isFirst", true))
        {
            ToastProtection toastProtection = new ToastProtection(this,
                    new ToastProtection.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            requestPermissions();
                            initBluetooth();
                        }
                    });
            new XPopup.Builder(this)
                    .a(false)
                    .asCustom(toastProtection)
                    .show();
        }
        else
        {
            requestPermissions();
            initBluetooth();
        }
    }

    protected void onResume() {
        super.onResume();
        // Any value of savedDeviceName that is not the same object as the initial "" literal sends
        // the user on to Main2Activity with that name.
        if (savedDeviceName != "") {
            Intent intent = new Intent(MainActivity.this, Main2Activity.class);
            intent.putExtra("lock_device_name", savedDeviceName);
            startActivity(intent);
            finish();
        }
    }
}
