// Stand-in for the support library's action bar (shrunk name a): hands on to the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home-as-up arrow; its taps reach onOptionsItemSelected as android.R.id.home. */
    public void a(boolean showUp) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(showUp);
    }
}
