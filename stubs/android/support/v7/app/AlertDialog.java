// Stand-in for the support library's AlertDialog: a framework AlertDialog with a builder whose
// setters are kept and applied when the dialog is made.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Keeps only title, message, view and one positive button; the library builder also takes
     * resource ids and negative and neutral buttons.
     */
    public static class Builder {
        private final Context context;
        private final int theme;
        private View view;
        private String title, message, positive;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        /** Creates the dialog. */
        public AlertDialog create() {
            AlertDialog d = new AlertDialog(context, theme);
            if (title != null) d.setTitle(title);
            if (message != null) d.setMessage(message);
            if (view != null) d.setView(view);
            if (positive != null) d.setButton(BUTTON_POSITIVE, positive, positiveListener);
            return d;
        }

        /** Creates the dialog and shows it. */
        public AlertDialog show() {
            AlertDialog d = create();
            d.show();
            return d;
        }
    }
}
