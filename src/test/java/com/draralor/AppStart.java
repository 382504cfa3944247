package com.draralor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.ui.activity.UserCreateActivity;
import com.draralor.ui.activity.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README "Start"): the server stand-in on a free port, then the manifest's launcher
 * screen under Robolectric; prints what it shows, then joins as a new member and prints the home
 * screen. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted up front so the screens' permission checks succeed without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so it is on screen and has
        // sent its first requests.
        Activity guide = Robolectric.buildActivity(UserGuideActivity.class, launcher).setup().get();
        // A condition that is already true makes await only drain the main looper until every
        // pending request has been answered.
        TestServer.await(() -> true);
        print("Launcher screen (" + launcher.getComponent().getShortClassName() + ")", guide);

        // Robolectric records the activity the click starts instead of launching it, so the next
        // screen is built from getNextStartedActivity.
        guide.findViewById(ViewIds.iv_visitor_login).performClick();
        Activity create = Robolectric.buildActivity(UserCreateActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        print("Sign-up screen", create);
        create.findViewById(ViewIds.btn_register).performClick();
        // Registration is complete once the sign-up screen finishes itself; the home screen's
        // intent is recorded at that point.
        TestServer.await(create::isFinishing);
        Activity home = Robolectric.buildActivity(HomeTabActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        TestServer.await(() -> true);
        print("Home screen, signed in as " + HugApplication.getInstance().getCurrentUser().getNickName(), home);
    }

    private static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("\n== " + title + " ==\n");
        // Starts from the decor view so every view in the window is walked, not just the content
        // layout.
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    /** The texts and pictures (by description) shown, top to bottom. */
    private static void collect(View v, StringBuilder out) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; an image is printed only when it has a content description.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ImageView && v.getContentDescription() != null) {
            out.append("  [").append(v.getContentDescription()).append("]\n");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
