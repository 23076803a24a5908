/*
 * Types lock A's id and gives a wrong connect code, then the right one. It then tries a wrong
 * password, then the right one. Finally it checks the saved lock row, with its id, MAC and
 * password, and the change-password prompt that follows.
 */
package com.weldera.intelligentlockuser;

import com.weldera.intelligentlockuser.db.Lock;
import com.weldera.intelligentlockuser.db.LockDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Connect code, then phone and password, for lock A. */
public class SignInTest extends AppTest {
    @Test
    public void wrongCodeAndPasswordAskAgainThenTheLockIsSaved() {
        typeLock("12345");
        type(dialog(), R.id.editText, "1111");
        click(dialog(), R.id.submit);
        idleFor(600);
        // A wrong code keeps the code dialog up, with its one field and no second.
        assertNotNull(dialog().findViewById(R.id.editText));
        assertEquals(null, dialog().findViewById(R.id.editText2));

        type(dialog(), R.id.editText, "8866");
        click(dialog(), R.id.submit);
        idleFor(600);
        signIn("13800138000", "000000");
        assertEquals(null, dialog().findViewById(R.id.editText)); // the disconnected dialog
        // This dialog must be submitted before the next sign-in attempt.
        click(dialog(), R.id.submit);
        signIn("13800138000", "123456");

        // The saved row is the connected one, holding the MAC that belongs to the typed id.
        Lock lock = new LockDao().getConnectedLock();
        assertEquals("SN:0000012345", lock.getLockId());
        assertEquals("C8:FD:19:00:12:45", lock.getMac());
        assertEquals("123456", lock.getPassword());
        assertNotNull(dialog().findViewById(R.id.cancel)); // the change-password prompt
    }
}
