/*
 * Checks another user's space screen as seen by a user without VIP and then by a VIP user. The
 * server is seeded with Hana, one photo and one video. Ivan logs in last and is the viewer. The
 * screen is opened from the intent that jumpUserSpace starts on a bare base activity, and that
 * intent is reused for the second screen. Without VIP, both grid items show their lock and tapping
 * the photo raises a dialog. With VIP, the locks are gone and tapping the photo opens the image
 * preview with the full-size URL.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.model.bean.UserBean;
import com.draralor.ui.HugBaseActivity;
import com.google.gson.JsonObject;
import com.imageselector.imageloader.ImageSelectorPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class UserSpaceActivityTest {

    /**
     * The item view is built straight from the adapter with no view to reuse. Its lock state
     * therefore comes from the adapter's binding for that position alone, without any grid layout.
     */
    private static View row(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void showsPhotosAndVideosLockedUntilVip() {
        ServerState st = TestServer.start();
        ServerState.User hana = TestServer.login("Hana", 1);
        JsonObject photo = new JsonObject();
        photo.addProperty("id", "p1");
        photo.addProperty("imageUrl", "http://127.0.0.1:1/p1.jpg");
        photo.addProperty("thumbnailUrl", "http://127.0.0.1:1/p1s.jpg");
        hana.photos.add(photo);
        st.addVideo(hana.id, "http://127.0.0.1:1/v.mp4", "http://127.0.0.1:1/v.jpg", false);
        TestServer.login("Ivan", 0);
        // Only the id and nickname are set; this is what jumpUserSpace is given for the target.
        UserBean her = new UserBean();
        her.setId(hana.id);
        her.setNickName("Hana");

        HugBaseActivity host = Robolectric.buildActivity(HugBaseActivity.class).setup().get();
        host.jumpUserSpace(her, 5);
        // The intent is kept and reused below, so both screens open with the same extras.
        Intent open = shadowOf(host).getNextStartedActivity();
        UserSpaceActivity screen = Robolectric.buildActivity(UserSpaceActivity.class, open).setup().get();
        GridView photos = screen.findViewById(R.id.gridview);
        GridView videos = screen.findViewById(R.id.grid_user_space_video);
        // The grids fill asynchronously from the server. Each must report its one item before the
        // item views are built.
        TestServer.await(() -> photos.getAdapter().getCount() == 1 && videos.getAdapter().getCount() == 1);
        assertEquals("Hana", ((TextView) screen.findViewById(R.id.nick_name)).getText().toString());
        View locked = row(photos, 0);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_space_photo_suo_im).getVisibility());
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.iv_user_space_video_item_lock).getVisibility());
        photos.performItemClick(locked, 0, 0);
        // The dialog is posted on the main looper, so the looper must run before the dialog can be
        // read.
        shadowOf(getMainLooper()).idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // The VIP flag is changed only on the local current user. A new screen is built so its
        // adapters bind with the new flag.
        HugApplication.getInstance().getCurrentUser().setIsVipUser(1);
        UserSpaceActivity vip = Robolectric.buildActivity(UserSpaceActivity.class, open).setup().get();
        GridView vipPhotos = vip.findViewById(R.id.gridview);
        GridView vipVideos = vip.findViewById(R.id.grid_user_space_video);
        TestServer.await(() -> vipPhotos.getAdapter().getCount() == 1 && vipVideos.getAdapter().getCount() == 1);
        View shown = row(vipPhotos, 0);
        assertEquals(View.GONE, shown.findViewById(R.id.iv_space_photo_suo_im).getVisibility());
        assertEquals(View.GONE, row(vipVideos, 0).findViewById(R.id.iv_user_space_video_item_lock).getVisibility());
        vipPhotos.performItemClick(shown, 0, 0);
        Intent viewer = shadowOf(vip).getNextStartedActivity();
        assertEquals(ImageSelectorPreviewActivity.class.getName(), viewer.getComponent().getClassName());
        // The preview gets the photo's imageUrl, not its thumbnailUrl.
        assertEquals("http://127.0.0.1:1/p1.jpg", viewer.getStringArrayListExtra("listImage").get(0));
    }
}
