/*
 * Tests of the entry screen, opened with the app's own launcher intent. The first test checks
 * which login entries are visible and how switchFacebook swaps the sign-in entry for the test
 * entry. It also checks that granting the storage permission the screen asks for leads to exactly
 * one more app start on the server. It then checks that the agreement and privacy links open the
 * web page screen with their URLs, and that the visitor entry opens registration. The second test
 * signs in through the sign-in button twice and checks that the second sign-in reuses the member
 * created by the first.
 */
package com.draralor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.api.WebUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    /**
     * The package's launcher intent gives the activity the same intent as a start from the home
     * screen. The controller is returned so callers can take the activity after setup.
     */
    private static ActivityController<UserGuideActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(UserGuideActivity.class, launcher).setup();
    }

    /** Entries by login mode, the storage permission leading to initApp, the agreement and privacy pages. */
    @Test
    public void guideShowsEntriesAsksPermissionAndOpensPages() {
        ServerState state = TestServer.start();
        UserGuideActivity guide = launch().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.group_facebook).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.group_visitor).getVisibility());
        // INVISIBLE rather than GONE: the test entry keeps its place in the layout while hidden.
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.group_test).getVisibility());
        View facebookLabel = guide.findViewById(R.id.tv_facebook_login);
        // The label must have a laid-out height and end above the visitor icon, so the two do not
        // overlap.
        assertTrue(facebookLabel.getHeight() > 0 && facebookLabel.getBottom() <= guide.findViewById(R.id.iv_visitor_login).getTop());
        guide.switchFacebook(0);
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.group_facebook).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.group_test).getVisibility());
        // Switching back to 1 restores the default entries for the rest of the test.
        guide.switchFacebook(1);

        ShadowActivity shadow = shadowOf(guide);
        // The permission request was already made during setup; storage write must be its first
        // entry.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // The counter is read before the grant so that the wait checks for exactly one more app
        // start.
        int before = state.appStarts;
        shadowOf(HugApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The request code and permissions are passed back unchanged. The zeros are
        // PERMISSION_GRANTED.
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        TestServer.await(() -> state.appStarts == before + 1);

        guide.findViewById(R.id.tv_reg_lead_protocol).performClick();
        // getNextStartedActivity takes started intents one at a time in order, so each click's
        // intent is read right after that click.
        Intent page = shadow.getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(WebUrls.USER_AGREEMENT, page.getStringExtra("url"));
        guide.findViewById(R.id.tv_reg_lead_privacy).performClick();
        assertEquals(WebUrls.PRIVACY_POLICY, shadow.getNextStartedActivity().getStringExtra("url"));

        guide.findViewById(R.id.iv_visitor_login).performClick();
        assertEquals(UserCreateActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** Signing in with the sign-in service logs in to the server and opens the home screen. */
    @Test
    public void signInServiceLogsInAndOpensHome() {
        ServerState state = TestServer.start();
        // The member count is taken before sign-in, so the checks measure what the sign-ins added.
        int users = state.users.size();
        UserGuideActivity guide = launch().get();
        guide.findViewById(R.id.iv_facebook_login).performClick();
        TestServer.await(guide::isFinishing);
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
        // The first sign-in creates exactly one member, and the app's current user points at it.
        assertEquals(users + 1, state.users.size());
        String id = HugApplication.getInstance().getCurrentUser().getId();
        assertTrue(state.user(id) != null);

        // Signing in again on this device finds the same member.
        UserGuideActivity again = launch().get();
        again.findViewById(R.id.iv_facebook_login).performClick();
        TestServer.await(again::isFinishing);
        // The count is still one above the start, and the current user id is unchanged.
        assertEquals(users + 1, state.users.size());
        assertEquals(id, HugApplication.getInstance().getCurrentUser().getId());
    }
}
