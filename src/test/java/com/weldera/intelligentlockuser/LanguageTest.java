package com.weldera.intelligentlockuser;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.weldera.intelligentlockuser.fragment.LockFragment;
import com.weldera.intelligentlockuser.fragment.usFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The about tab's language entry: Chinese, then English; the choice holds on a new start. */
public class LanguageTest extends AppTest {
    private static Activity created;

    @Test
    public void chineseThenEnglish() {
        Main2Activity activity = signIn();
        skipPrompt();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        activity = choose(activity, R.id.chinese, "版本", "扫描门锁二维码");
        choose(activity, R.id.english, "Version", "Scan the lock's code");
    }

    private static Main2Activity choose(Main2Activity activity, int language, String version, String scan) {
        click(activity.getNavigationBar().getFragmentManager().getFragments().get(1).getView(), R.id.Edition2);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        click(next(activity, LanguageActivity.class).getWindow().getDecorView(), language);
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle();
        Main2Activity now = (Main2Activity) created;
        List<?> tabs = now.getNavigationBar().getFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertEquals(LockFragment.class, tabs.get(0).getClass());
        assertNotNull(withText(((usFragment) tabs.get(1)).getView(), version));
        assertNotNull(withText(start(MainActivity.class).getWindow().getDecorView(), scan));
        return now;
    }
}
