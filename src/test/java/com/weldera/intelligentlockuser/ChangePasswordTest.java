package com.weldera.intelligentlockuser;

import android.view.View;

import com.weldera.intelligentlockuser.db.LockDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The change-password screen from the lock screen's right button. */
public class ChangePasswordTest extends AppTest {
    @Test
    public void screenChangesThePasswordOnlyWhenRight() {
        Main2Activity activity = signIn();
        skipPrompt();
        MoreActivity more = more(activity);
        click(more.getWindow().getDecorView(), R.id.change_password);
        ChangePasswordActivity screen = next(more, ChangePasswordActivity.class);
        View v = screen.getWindow().getDecorView();

        change(v, "123456", "12345");
        assertEquals(screen.getString(R.string.digit), toast());
        change(v, "000000", "222222");
        assertEquals(screen.getString(R.string.modificationFailed), toast());
        change(v, "123456", "222222");
        assertEquals(screen.getString(R.string.modificationSuccessful), toast());
        assertEquals("222222", new LockDao().findByLockId("SN:0000012345").getPassword());
        assertEquals("222222", Main2Activity.lockDevice.getPassword());
        assertTrue(screen.isFinishing());
    }

    private static void change(View v, String old, String password) {
        type(v, R.id.editText, old);
        type(v, R.id.editText2, password);
        type(v, R.id.editText3, password);
        click(v, R.id.submit);
    }
}
