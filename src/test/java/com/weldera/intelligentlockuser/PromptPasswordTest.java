/*
 * Runs the change-password prompt shown after sign-in three times. A five-digit new password gets
 * the digit message, a wrong old password fails, and the right one succeeds and is stored on the
 * connected lock's row. Each retry starts MainActivity again to reach a fresh prompt. A last start
 * checks that signing in with the stored password still reaches the lock's status.
 */
package com.weldera.intelligentlockuser;

import android.widget.TextView;

import com.weldera.intelligentlockuser.db.LockDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The password changed from the prompt after sign-in. */
public class PromptPasswordTest extends AppTest {
    @Test
    public void promptChangesThePasswordOnlyWhenRight() {
        Main2Activity activity = signIn();
        change("123456", "12345");
        assertEquals(activity.getString(R.string.digit), toast());

        activity = newStart();
        change("000000", "222222");
        assertEquals(activity.getString(R.string.modificationFailed), toast());

        activity = newStart();
        change("123456", "222222");
        assertEquals(activity.getString(R.string.modificationSuccessful), toast());
        assertEquals("222222", new LockDao().getConnectedLock().getPassword());

        activity = newStart(); // signs in with the stored password: the lock takes the new one
        // The 3000 ms of idling let the connection and the status read finish before the battery
        // text is checked.
        idleFor(3000);
        assertEquals("80%", ((TextView) lockView(activity, R.id.battery_level)).getText().toString());
    }

    /** The prompt's submit, then the change-password dialog filled in. */
    private static void change(String old, String password) {
        // This first submit is the prompt's; the last one sends the dialog with the new password
        // typed twice.
        click(dialog(), R.id.submit);
        type(dialog(), R.id.editText, old);
        type(dialog(), R.id.editText2, password);
        type(dialog(), R.id.editText3, password);
        click(dialog(), R.id.submit);
    }

    private static Main2Activity newStart() {
        // MainActivity forwards a signed-in user to Main2Activity, whose prompt the next change
        // works on.
        return next(start(MainActivity.class), Main2Activity.class);
    }
}
