/*
 * Offers three ways to pick a lock inside the MainActivity host: scan a QR code, type an id, or
 * open device search. Scanned and typed ids are both normalized toward 13 characters and posted as
 * message 100, with the id as obj, to the host's handler. The fragment picks up that handler in
 * onActivityCreated. Unlike LockFragment, it inflates a fresh view on every onCreateView and
 * caches nothing.
 */
package com.weldera.intelligentlockuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weldera.intelligentlockuser.MainActivity;
import com.weldera.intelligentlockuser.R;
import com.weldera.intelligentlockuser.SearchDeviceActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class MainFragment extends Fragment {

    /**
     * Plain TextViews used as buttons, each wired to one click action in initViews.
     */
    private TextView scanButton, inputButton, searchButton;
    /**
     * After a typed id is confirmed, shows the searching text followed by that id.
     */
    private TextView statusText;

    /**
     * The host's handler, assigned in onActivityCreated; every id message is sent to it.
     */
    private Handler handler;

    // Pads the id with zeros after the "SN:" prefix until it is 13 characters long
    private String normalizeLockId(String str) {
        // One zero is added per recursive call, right after the first three characters. For
        // example, "SN:98765" (8 chars) needs five calls and ends as "SN:0000098765".
        final String zero = "0";
        // Text shorter than the three-character prefix has nothing to pad after it.
        if (str.length() < 3) {
            return str;
        }
        if (str.length() < 13) {
            str = str.substring(0, 3) + zero + str.substring(3);
        }
        // Anything already 13 characters or longer is returned as is.
        if (str.length() >= 13) {
            return str;
        } else {
            return normalizeLockId(str);
        }
    }

    private void initViews(View v) {
        scanButton = v.findViewById(R.id.button);
        inputButton = v.findViewById(R.id.button2);
        searchButton = v.findViewById(R.id.button3);
        statusText = v.findViewById(R.id.textView3);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in CaptureActivity's static field before the scanner starts, replacing
                // the listener from any earlier scan.
                CaptureActivity.scanListener = new CaptureActivity.ScanListener() {
                    @Override
                    public void onScanned(String result) {
                        // The Handler binds to the delivering thread's looper. The padded result
                        // is posted 200 ms later to the fragment's own handler, which is why the
                        // outer field is qualified with MainFragment.this.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 100;
                                message.obj = normalizeLockId(result);
                                MainFragment.this.handler.sendMessage(message);
                            }
                        }, 200);
                    }
                };
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                // scanner options handed to CaptureActivity
                ZxingConfig config = new ZxingConfig();
                config.c(true);
                config.d(true);
                config.e(false);
                config.b(true);
                config.b(R.color.colorAccent);
                config.a(R.color.colorAccent);
                config.a(false);
                // Handed to the scanner as the "zxingConfig" intent extra.
                intent.putExtra("zxingConfig", config);
                startActivity(intent);
            }
        });
        inputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLockIdDialog();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchDeviceActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the container argument, so the layout_* attributes
        // of the XML root are not applied.
        View view = inflater.inflate(R.layout.frag_main, null);
        initViews(view);
        return view;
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
                        // Typed input gets the "SN:" prefix before padding, so "7" becomes
                        // "SN:0000000007".
                        String result = "SN" + ":" + editText.getText().toString();
                        result = normalizeLockId(result);
                        statusText.setText(activity.getBaseContext().getString(R.string.searching) + result);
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
        // The handler is taken here, once the host activity exists, rather than in initViews.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            handler = activity.handler;
        }
    }
}
