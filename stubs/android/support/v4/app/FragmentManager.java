// Stand-in for the support library's FragmentManager: wraps the framework fragment manager.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final android.app.FragmentManager framework;

    public FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }

    /** The framework manager this one wraps. */
    public android.app.FragmentManager getFrameworkManager() {
        return framework;
    }

    /** The added fragments (of this library's kind), in the order they were added. */
    public List<Fragment> getFragments() {
        List<Fragment> out = new ArrayList<>();
        for (android.app.Fragment f : framework.getFragments()) {
            if (f instanceof Fragment) out.add((Fragment) f);
        }
        return out;
    }
}
