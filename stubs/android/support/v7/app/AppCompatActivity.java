// Stand-in for the support library's AppCompatActivity: a plain framework Activity that hands out
// the fragment-manager and action-bar stand-ins.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private FragmentManager manager;

    /** The one fragment-manager stand-in of this activity, wrapping getFragmentManager(). */
    public FragmentManager getSupportFragmentManager() {
        if (manager == null) manager = new FragmentManager(getFragmentManager());
        return manager;
    }

    /** The action bar stand-in over the framework action bar (which may be absent). */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
