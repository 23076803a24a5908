/*
 * Signs in to lock A and opens the version entry from the about tab. It checks that the Version
 * screen shows software 1.2 and hardware 1.0.
 */
package com.weldera.intelligentlockuser;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The about tab's version entry shows lock A's software and hardware versions. */
public class VersionTest extends AppTest {
    @Test
    public void versionsOfLockA() {
        Main2Activity activity = signIn();
        skipPrompt();
        // The about tab is the second fragment of the navigation bar's manager.
        View about = activity.getNavigationBar().getFragmentManager().getFragments().get(1).getView();
        click(about, R.id.Edition);
        Version version = next(activity, Version.class);
        View screen = version.getWindow().getDecorView();
        assertEquals("1.2", text(screen, R.id.software));
        assertEquals("1.0", text(screen, R.id.hardware));
    }
}
