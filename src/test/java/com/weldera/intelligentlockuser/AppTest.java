package com.weldera.intelligentlockuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person does: starts activities as Android would, taps views and dialog
 * buttons, and lets the main looper run what they posted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return launch(cls, null).get();
    }

    /** Starts the activity that from asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent).get();
    }

    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.touch_toast)).getText().toString();
    }

    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types into the latest framework alert dialog's field and presses its positive button. */
    protected static void answer(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    protected static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A first start, consent given: MainActivity. */
    protected static MainActivity firstStart() {
        MainActivity main = start(MainActivity.class);
        View popup = dialog();
        ((CheckBox) popup.findViewById(R.id.privacyCheckBox)).setChecked(true);
        click(popup, R.id.confirm);
        return main;
    }

    /** The lock screen's view with this id. */
    protected static <V extends View> V lockView(Main2Activity activity, int id) {
        return activity.getNavigationBar().getFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    /** A first start, the lock id typed on MainActivity: its lock screen. */
    protected static Main2Activity typeLock(String id) {
        MainActivity main = firstStart();
        click(main.getWindow().getDecorView(), R.id.button2);
        answer(id);
        return next(main, Main2Activity.class);
    }

    /** Lock A typed on MainActivity, its connect code given: the sign-in dialog shows. */
    protected static Main2Activity linkLockA() {
        Main2Activity activity = typeLock("12345");
        type(dialog(), R.id.editText, "8866");
        click(dialog(), R.id.submit);
        idleFor(600);
        return activity;
    }

    /** Signs in to lock A as a person does; the change-password prompt shows. */
    protected static Main2Activity signIn() {
        Main2Activity activity = linkLockA();
        signIn("13800138000", "123456");
        return activity;
    }

    protected static void signIn(String phone, String password) {
        type(dialog(), R.id.editText, phone);
        type(dialog(), R.id.editText2, password);
        click(dialog(), R.id.submit);
    }

    /** The lock screen's right button: MoreActivity. */
    protected static MoreActivity more(Main2Activity activity) {
        lockView(activity, R.id.right_click).performClick();
        return next(activity, MoreActivity.class);
    }

    /** The screen that this row of MoreActivity opens. */
    protected static <T extends Activity> T fromMore(Main2Activity activity, int row, Class<T> cls) {
        MoreActivity more = more(activity);
        click(more.getWindow().getDecorView(), row);
        return next(more, cls);
    }

    /** A pull down on the view. */
    protected static void pull(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 50, 150, 0));
    }

    /** Answers the change-password prompt with its cancel and waits out the 3 s notice. */
    protected static void skipPrompt() {
        click(dialog(), R.id.cancel);
        idleFor(3000);
    }
}
