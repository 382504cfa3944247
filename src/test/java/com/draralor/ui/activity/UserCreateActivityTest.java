/*
 * Robolectric tests of the registration screen against the local test server. Each test first
 * starts the server, then opens the screen through open. The first test picks the women option and
 * the default birthday, registers, and checks the stored gender, age and birthday and the move to
 * the home screen. The second test removes the active network and checks that nothing reaches the
 * server and no toast appears. It then points requests at an address that cannot answer and checks
 * that a toast appears while the screen stays open.
 */
package com.draralor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class UserCreateActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views can be found and
     * clicked at once.
     */
    private static UserCreateActivity open() {
        return Robolectric.buildActivity(UserCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCreateActivity.class)).setup().get();
    }

    /** The first view under root showing this text, or null. */
    private static View withText(View root, String text) {
        // Depth-first search in child order: the root is checked before its children, and the
        // first match wins. With no match the result is null, so the click at the call site would
        // throw.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A woman picks a birthday and an age and registers; the server holds her and the home screen opens. */
    @Test
    public void registersAndOpensHome() {
        ServerState state = TestServer.start();
        UserCreateActivity create = open();
        // The server is expected to record this choice as gender 1.
        create.findViewById(R.id.btn_women_layout).performClick();
        create.findViewById(R.id.rv_reg_birthday).performClick();
        // The dialog's OK button has no id in the activity, so it is found by its text. The picker
        // is accepted unchanged, so the label holds its default date.
        withText(create.getWindow().getDecorView(), "OK").performClick();
        // The default date is expected to lie 25 years back, which matches the age of 25 asserted
        // below.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -25);
        String birthday = ((TextView) create.findViewById(R.id.tv_reg_birthday)).getText().toString();
        assertTrue(birthday.startsWith(String.valueOf(born.get(Calendar.YEAR))));

        create.findViewById(R.id.btn_register).performClick();
        // The activity finishes itself after a successful registration. Only then is the started
        // home intent checked.
        TestServer.await(create::isFinishing);
        assertEquals(HomeTabActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // Registration sets the app's current user, whose id finds the record the server stored.
        ServerState.User me = state.user(HugApplication.getInstance().getCurrentUser().getId());
        assertEquals(1, me.profile.get("gender").getAsInt());
        assertEquals(25, me.profile.get("age").getAsInt());
        assertEquals(birthday, me.profile.get("birthday").getAsString());
    }

    /** Without a network nothing is sent; a failed request shows its message and stays on the screen. */
    @Test
    public void noNetworkSendsNothingAndFailureIsShown() {
        ServerState state = TestServer.start();
        UserCreateActivity create = open();
        ConnectivityManager cm = (ConnectivityManager) create.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so the second half of the test can restore it. Null
        // means no active network.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        int users = state.users.size();
        create.findViewById(R.id.btn_register).performClick();
        // The condition is already true. The call lets queued work run before the user count is
        // compared.
        TestServer.await(() -> true);
        assertEquals(users, state.users.size());
        assertNull(ShadowToast.getLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The server address is saved so that finally puts it back for later tests, even when the
        // wait fails.
        String server = System.getProperty("draralor.server");
        System.setProperty("draralor.server", "http://127.0.0.1:1");
        try {
            create.findViewById(R.id.btn_register).performClick();
            TestServer.await(() -> ShadowToast.getLatestToast() != null);
        } finally {
            System.setProperty("draralor.server", server);
        }
        // A failed request must keep the user on this screen and add no server user.
        assertFalse(create.isFinishing());
        assertEquals(users, state.users.size());
    }
}
