// Stand-in for the support library's alert dialog (shrunk name b): a framework AlertDialog with
// a builder (shrunk name a) whose setters are kept and applied when the dialog is made.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class b extends android.app.AlertDialog {
    protected b(Context context, int theme) {
        super(context, theme);
    }

    public static class a_2 {
        private final Context context;
        private final int theme;
        private View view;
        private String title, message, positive;
        private DialogInterface.OnClickListener positiveListener;

        public a_2(Context context) {
            this(context, 0);
        }

        public a_2(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public a_2 b(View view) {
            this.view = view;
            return this;
        }

        public a_2 a(String title) {
            this.title = title;
            return this;
        }

        public a_2 b(String message) {
            this.message = message;
            return this;
        }

        public a_2 a(String text, DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        /** Makes the empty dialog; subclasses' builders make their own kind. */
        protected b make(Context context, int theme) {
            return new b(context, theme);
        }

        /** Creates the dialog. */
        public b b() {
            b d = make(context, theme);
            if (title != null) d.setTitle(title);
            if (message != null) d.setMessage(message);
            if (view != null) d.setView(view);
            if (positive != null) d.setButton(BUTTON_POSITIVE, positive, positiveListener);
            return d;
        }

        /** Creates the dialog and shows it. */
        public b c() {
            b d = b();
            d.show();
            return d;
        }
    }
}
