// Stand-in for the popup library's confirm popup: title, content, and cancel / confirm buttons,
// built in code (child 0 is a vertical LinearLayout: title, content, then a row [cancel, confirm]).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final Button cancel, confirm;

    public ConfirmPopupView(Context context, String title, String content, OnConfirmListener listener) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        LinearLayout row = new LinearLayout(context);
        cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> dismiss());
        confirm = new Button(context);
        confirm.setText("OK");
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            dismiss();
        });
        row.addView(cancel);
        row.addView(confirm);
        box.addView(titleView);
        box.addView(contentView);
        box.addView(row);
        addView(box);
    }

    /** Sets the cancel button's text. */
    public ConfirmPopupView setCancelText(String text) {
        cancel.setText(text);
        return this;
    }

    /** Sets the confirm button's text. */
    public ConfirmPopupView setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }
}
