/*
 * Shows the lock screen inside the Main2Activity host: a status image, battery, run status and
 * lock id labels, and tap targets that scan a QR code, let the user type an id, open device search
 * or open the more screen. It keeps no lock logic of its own. Each action either starts another
 * activity or posts a Message to the handler borrowed from the host, and the message's what code
 * (5 for the status image, 100 for a new id) tells the host what happened. The view tree is built
 * once and cached in rootView, and onResume rewrites the id label from stored preferences each
 * time the fragment comes back.
 */
package com.weldera.intelligentlockuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.weldera.intelligentlockuser.Main2Activity;
import com.weldera.intelligentlockuser.MoreActivity;
import com.weldera.intelligentlockuser.R;
import com.weldera.intelligentlockuser.SearchDeviceActivity;
import com.weldera.intelligentlockuser.ble.BleController;
import com.weldera.intelligentlockuser.util.MyApplication;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.Objects;

public class LockFragment extends Fragment implements View.OnClickListener {

    private ImageView lockStatusImage;
    private ImageView searchImage;
    /**
     * Public so that code holding the fragment can update these labels directly.
     */
    public TextView batteryText, runStatusText, lockIdText;
    private ConstraintLayout leftClickLayout, rightClickLayout;

    /**
     * Host activity, set in initViews; the right_click branch calls back into it to show the PIN
     * dialog.
     */
    Main2Activity mainActivity;

    private DrawableCrossFadeFactory crossFadeFactory;

    private static String activityClassName = "Main2Activity";
    /**
     * Shared with the host: every Message this fragment builds goes to the host's handler, so
     * initViews must set it before any click is handled.
     */
    private Handler handler;

    /**
     * Copied once from the host's lockName when the views are first built, and not refreshed
     * afterwards.
     */
    public String lockId;


    /**
     * Cached inflated layout, kept when the view is recreated so that initViews runs only once per
     * fragment instance.
     */
    View rootView;

    // Pads the id with zeros after the "SN:" prefix until it is 13 characters long
    private String normalizeLockId(String str) {
        // Each call inserts one zero right after the first three characters, whatever they are,
        // and recurses until the length reaches 13. For example, "SN:123" (6 chars) gains seven
        // zeros and becomes "SN:0000000123", and an empty typed id gives "SN:" followed by ten
        // zeros.
        final String zero = "0";
        // Text shorter than the three-character prefix has nothing to pad after it.
        if (str.length() < 3) {
            return str;
        }
        if (str.length() < 13) {
            str = str.substring(0, 3) + zero + str.substring(3);
        }
        // Input that is already 13 characters or longer comes back unchanged and is never
        // truncated.
        if (str.length() >= 13) {
            return str;
        } else {
            return normalizeLockId(str);
        }
    }

    private void initViews(View v) {
        // getActivity returns null when the fragment is detached, and then handler and lockId stay
        // unset.
        mainActivity = (Main2Activity) getActivity();
        if (mainActivity != null) {
            handler = mainActivity.handler;
            lockId = mainActivity.lockName;
        }

        lockStatusImage = v.findViewById(R.id.lock_status);
        leftClickLayout = v.findViewById(R.id.left_click);
        rightClickLayout = v.findViewById(R.id.right_click);
        batteryText = v.findViewById(R.id.battery_level);
        runStatusText = v.findViewById(R.id.lock_run_status);
        lockIdText = v.findViewById(R.id.textView3);
        searchImage = v.findViewById(R.id.search);
        /*set onclick listener*/
        lockIdText.setOnClickListener(this);
        leftClickLayout.setOnClickListener(this);
        rightClickLayout.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        lockStatusImage.setOnClickListener(this);
        // A 900 ms cross-fade is used when Glide swaps the drawable shown in lockStatusImage.
        crossFadeFactory = new DrawableCrossFadeFactory.Builder(900)
                .setCrossFadeEnabled(true)
                .build();
        // requireNonNull throws at once when the fragment has no context, rather than letting the
        // failure happen inside Glide.
        Glide.with(Objects.requireNonNull(getContext())).load(R.mipmap.lock_1_null)
                .transition(DrawableTransitionOptions.with(crossFadeFactory))
                .into(lockStatusImage);
        // Initial label only; onResume overwrites it with the stored device name.
        if (BleController.targetDeviceName != null) {
            lockIdText.setText(getContext().getString(R.string.lockId) + "：" + BleController.targetDeviceName);
        }
    }

    /**
     * Sends a message with only what set and no payload; it depends on handler having been
     * assigned in initViews.
     */
    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_lock, container, false);
            initViews(rootView);
        } else {
            // A repeat call may find the cached view still attached to the previous container, and
            // Android refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        return rootView;
    }

    public void showLockIdDialog() {
        Activity activity = getActivity();
        final EditText editText = new EditText(getActivity());
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
        inputDialog.setTitle(getContext().getString(R.string.lockId)).setView(editText);
        inputDialog.setNegativeButton(getContext().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        inputDialog.setPositiveButton(getContext().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Typed text gets the "SN:" prefix before padding, so "42" becomes
                        // "SN:0000000042"; that value is both shown in the label and sent as
                        // message 100.
                        String result = "SN" + ":" + editText.getText().toString();
                        result = normalizeLockId(result);
                        // Uses the activity captured when the dialog was built, not a fresh
                        // getActivity call at click time.
                        lockIdText.setText(activity.getBaseContext().getString(R.string.lockId) + "：" + result);
                        Message message = new Message();
                        message.what = 100;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });
        inputDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        Intent intent;
        switch (v.getId()) {
            case R.id.lock_status:
                // Code 5 is passed to the host, which decides what a tap on the status image does.
                sendHandlerMessage(5);
                break;
            case R.id.search:
                intent = new Intent(getContext(), SearchDeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.textView3:
                showLockIdDialog();
                break;
            case R.id.right_click:
                // When the host's static lockDevice has no MAC address, the PIN dialog is shown;
                // when it has one, MoreActivity opens instead.
                if (Main2Activity.lockDevice.getMac() == null) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainActivity.showPinDialog();
                        }
                    });
                } else {
                    intent = new Intent(getContext(), MoreActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.left_click:
                // The listener is a static field on CaptureActivity, so it must be set before the
                // scanner starts, and it replaces any listener left from an earlier tap.
                CaptureActivity.scanListener = new CaptureActivity.ScanListener() {
                    @Override
                    public void onScanned(String result) {
                        // new Handler() binds to the looper of the thread that delivers the scan
                        // result. After 200 ms the id goes out as message 100, padded the same way
                        // as a typed id but with no prefix added.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 100;
                                message.obj = normalizeLockId(result);
                                LockFragment.this.handler.sendMessage(message);
                            }
                        }, 200);
                    }
                };
                intent = new Intent(getContext(), CaptureActivity.class);
                // scanner options handed to CaptureActivity
                ZxingConfig config = new ZxingConfig();
                config.c(true);
                config.d(true);
                config.e(false);
                config.b(true);
                config.b(R.color.colorAccent);
                config.a(R.color.colorAccent);
                config.a(false);
                // The config travels to the scanner as an intent extra under the key
                // "zxingConfig".
                intent.putExtra("zxingConfig", config);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Falls back to an empty string when nothing is stored, which leaves only the label prefix
        // on screen.
        String lockDeviceName = (String) MyApplication.lockPrefs.get("lock_device_name", "");
        lockIdText.setText(getContext().getString(R.string.lockId) + "：" + lockDeviceName);
    }
}
