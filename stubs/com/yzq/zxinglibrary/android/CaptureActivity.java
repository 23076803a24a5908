// Stand-in for the QR-scanner library's CaptureActivity: with no camera, a screen where the code's
// text is typed (child 0, an EditText) and the "Scan" button (child 1) reports it to scanListener
// and finishes.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yzq.zxinglibrary.bean.ZxingConfig;

public class CaptureActivity extends Activity {
    /** Receives the scanned text. */
    public static ScanListener scanListener;

    public interface ScanListener {
        void onScanned(String result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(this);
        Button scan = new Button(this);
        scan.setText("Scan");
        Object extra = getIntent().getSerializableExtra("zxingConfig");
        if (extra instanceof ZxingConfig) {
            int color = ((ZxingConfig) extra).colorA;
            if (color != 0) scan.setBackgroundColor(getColor(color));
        }
        scan.setOnClickListener(v -> {
            if (scanListener != null) scanListener.onScanned(code.getText().toString());
            finish();
        });
        root.addView(code);
        root.addView(scan);
        setContentView(root);
    }
}
