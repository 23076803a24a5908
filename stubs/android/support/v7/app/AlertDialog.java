// Stand-in for the support library's AlertDialog (kept name): the shrunk dialog b with a builder
// that makes this type.
package android.support.v7.app;

import android.content.Context;
import android.view.View;

public class AlertDialog extends b {
    protected AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends b.a_2 {
        public Builder(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected b make(Context context, int theme) {
            return new AlertDialog(context, theme);
        }

        @Override
        public Builder b(View view) {
            super.b(view);
            return this;
        }

        @Override
        public AlertDialog b() {
            return (AlertDialog) super.b();
        }
    }
}
