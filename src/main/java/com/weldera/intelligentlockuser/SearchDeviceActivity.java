/*
 * Scans for Bluetooth LE devices for ten seconds and lists each distinct advertised name. A tap on
 * a name in DeviceAdapter saves it and closes this screen. The scan callback appends to
 * deviceNames, which is the same list object the adapter displays, and then asks the UI thread to
 * refresh. Each time the screen resumes with location services off, a confirm popup offers to open
 * the location settings.
 */
package com.weldera.intelligentlockuser;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldera.intelligentlockuser.adapter.DeviceAdapter;
import com.weldera.intelligentlockuser.util.BluetoothClientHolder;
import com.weldera.intelligentlockuser.util.LocationUtil;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchDeviceActivity extends BaseActivity {
    RecyclerView deviceList;
    DeviceAdapter adapter;
    List<String> deviceNames = new ArrayList<String>();
    /**
     * A single LE-only search lasting 10000 ms, started once from onCreate.
     */
    SearchRequest scanOptions = new SearchRequest.Builder()
            .searchBluetoothLeDevice(10000)
            .build();
    private SearchResponse scanCallback = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            BluetoothLog.v("MainActivity.onSearchStarted");
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            // Devices with no advertised name are skipped because rows are identified by name
            // only. For the same reason, two devices sharing a name appear as one row.
            if (result.device.getName() == null) {
                return;
            }
            // 已在列表中的设备名不重复添加
            for (String deviceName : deviceNames) {
                if (deviceName.equals(result.device.getName())) {
                    return;
                }
            }
            // Adding to this list is enough to make the row appear, because the adapter holds this
            // same list instance.
            deviceNames.add(result.device.getName());
            // The adapter refresh is posted to the UI thread because RecyclerView must be changed
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onSearchStopped() {
            BluetoothLog.v("MainActivity.onSearchStopped");
        }

        @Override
        public void onSearchCanceled() {
            BluetoothLog.v("MainActivity.onSearchCanceled");
        }
    };

    private void startSearch() {
        BluetoothClientHolder.getClient().search(scanOptions, scanCallback);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Only prints the names of already bonded devices. These are not added to the list.
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        for (BluetoothDevice bluetoothDevice : devices) {
            System.out.println("BLEAA:" + bluetoothDevice.getName());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);

        deviceList = findViewById(R.id.listView);
        // The list is passed by reference, so later additions from the scan callback appear after
        // notifyDataSetChanged.
        adapter = new DeviceAdapter(this, this.deviceNames);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        // The offsets are in pixels: 20 below every row and 20 above the first.
        ItemSpacingDecoration decoration = new ItemSpacingDecoration(20);
        deviceList.addItemDecoration(decoration);
        deviceList.setAdapter(adapter);

        // The search runs only on creation. Resuming after the location prompt does not restart
        // it.
        startSearch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so coming back from settings with location still off
        // shows the popup again.
        if (!LocationUtil.isLocationEnabled(this)) {
            new XPopup.Builder(this).asConfirm(getString(R.string.tipsTitle), getString(R.string.needGPS), new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    SearchDeviceActivity.this.startActivity(intent);
                }
            }).setCancelText(getString(R.string.cancel)).setConfirmText(getString(R.string.confirm)).show();
        }
    }

    public void onback(View view) {
        finish();
    }

    /**
     * Gives every row a bottom gap and the first row a top gap. With 20, the list starts 20 below
     * its top edge, and consecutive rows are 20 apart.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 设置item的下间距
            outRect.bottom = spacing;

            // 设置第一个item的上间距
            int position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns NO_POSITION (-1) for a view no longer in the
            // adapter, so such a view gets only the bottom gap.
            if (position == 0) {
                outRect.top = spacing;
            }
        }
    }
}
