package com.weldera.intelligentlockuser;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A new user is added to lock A and listed after a refresh; an existing phone is refused. */
public class AddUserTest extends AppTest {
    @Test
    public void addThenRefuseAnExistingPhone() {
        Main2Activity activity = signIn();
        skipPrompt();
        AddUserActivity users = fromMore(activity, R.id.lock_users, AddUserActivity.class);
        idleFor(800);
        AddUserInterActivity add = submit(users, "13600136000", "246810");
        assertEquals("Saved", toast());
        assertTrue(add.isFinishing());

        pull(users.findViewById(R.id.refresh_layout));
        idleFor(200);
        users = next(users, AddUserActivity.class);
        idleFor(800);
        ViewGroup list = users.findViewById(R.id.swipeRecyclerView);
        assertEquals(3, list.getChildCount());
        assertEquals("13600136000", text(list.getChildAt(2), R.id.tv_title));
        assertEquals("246810", text(list.getChildAt(2), R.id.tv_title2));

        add = submit(users, "13900139000", "135790");
        assertEquals("Failed", toast());
        assertFalse(add.isFinishing());
    }

    private static AddUserInterActivity submit(AddUserActivity users, String phone, String password) {
        click(users.getWindow().getDecorView(), R.id.add_user_inter);
        AddUserInterActivity add = next(users, AddUserInterActivity.class);
        View form = add.getWindow().getDecorView();
        type(form, R.id.editText, phone);
        type(form, R.id.editText2, password);
        type(form, R.id.editText3, "2612312359");
        click(form, R.id.submit);
        return add;
    }
}
