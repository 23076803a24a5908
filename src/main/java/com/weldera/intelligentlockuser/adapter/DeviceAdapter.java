/*
 * Shows device names as tappable text rows. A tap stores the name in the lock preferences under
 * "lock_device_name" and in MainActivity.savedDeviceName, then finishes the hosting activity. The
 * caller's list is kept as given, so names the caller adds later show up once notifyDataSetChanged
 * is called.
 */
package com.weldera.intelligentlockuser.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldera.intelligentlockuser.MainActivity;
import com.weldera.intelligentlockuser.R;
import com.weldera.intelligentlockuser.util.MyApplication;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * This is the caller's list, stored as given. The row count and contents follow it directly.
     */
    List<String> devices;

    public DeviceAdapter(Activity activity, List<String> devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only holder factory here, and it always
        // builds a DeviceViewHolder.
        bindDevice((DeviceViewHolder) holder, position);
    }

    public void bindDevice(DeviceAdapter.DeviceViewHolder holder, int position) {
        // Captured as final, so the click listener saves the name bound at this moment rather than
        // looking it up again by position.
        final String device = devices.get(position);
        holder.textView.setText(device);
        // 设置 TextView 文字和背景颜色
        holder.textView.setTextColor(ContextCompat.getColor(activity, R.color.white));
        holder.textView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        // 点击时保存设备名并关闭 Activity
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is written to both preferences and the static field before the activity
                // finishes, so the choice is recorded by the time this screen closes.
                MyApplication.lockPrefs.put("lock_device_name", device);
                MainActivity.savedDeviceName = device;
                activity.finish();
            }
        });
    }

    public DeviceAdapter.DeviceViewHolder createHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The parent is passed for layout parameters with attachToRoot false, as RecyclerView
        // attaches rows itself.
        View view = inflater.inflate(R.layout.device_item, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }
    }
}
