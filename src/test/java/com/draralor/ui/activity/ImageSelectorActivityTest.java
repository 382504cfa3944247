/*
 * Exercises the picture picker against a media store provider defined in the test. Media answers
 * every query with one DATA column holding each entry of the static paths array. open fills that
 * array with three small files under the host's cache dir, two in a Camera folder and one in a
 * Shots folder, then registers the provider and builds the screen. The first test starts the
 * picker from the host's head-image flow, narrows to one folder, and hands the result back so the
 * host uploads it. The second ticks two pictures and then takes a photo through a capture app
 * registered with the package manager.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.adapter.ImageSelectorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {
    /**
     * Shared between the tests and Media; open must assign it before the screen is built, because
     * the provider reads it on each query and a null array would throw in the loop.
     */
    static String[] paths;

    /** The device's pictures as the media store lists them. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are ignored, so every query returns all
            // paths, in array order, one row each; an empty array gives an empty cursor.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Creates dir if needed and writes three bytes so the file exists and is not empty; the
     * absolute path it returns is what the provider later lists.
     */
    private static String picture(File dir, String name) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f.getAbsolutePath();
    }

    private static ImageSelectorActivity open(HugBaseActivity host, Intent intent) throws IOException {
        File root = host.getCacheDir();
        paths = new String[]{picture(new File(root, "Camera"), "a.jpg"), picture(new File(root, "Camera"), "b.jpg"),
                picture(new File(root, "Shots"), "c.jpg")};
        // The authority "media" is the media store's own, so the screen's image queries reach
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
        return Robolectric.buildActivity(ImageSelectorActivity.class, intent).setup().get();
    }

    @Test
    public void picksAHeadImageFromAFolderAndUploadsIt() throws IOException {
        ServerState.User me = TestServer.login("Fay", 1);
        HugBaseActivity host = Robolectric.buildActivity(HugBaseActivity.class).setup().get();
        host.jumpUpHeadActivity();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        ImageSelectorActivity screen = open(host, pick.intent);
        GridView grid = screen.findViewById(R.id.id_gridView);
        ImageSelectorAdapter adapter = (ImageSelectorAdapter) grid.getAdapter();
        // Three pictures give four cells; in the other test position 1 maps to paths[0], so the
        // grid holds one cell before the pictures.
        assertEquals(4, adapter.getCount());
        assertEquals("All pictures", ((TextView) screen.findViewById(R.id.id_choose_dir)).getText().toString());

        // List position 2 picks the Shots folder, which holds only c.jpg; after the choice the
        // grid shows that one picture at position 0, with no cell before it.
        screen.findViewById(R.id.id_choose_dir).performClick();
        ((ListView) screen.findViewById(R.id.id_list_dir)).performItemClick(null, 2, 2);
        assertEquals(1, adapter.getCount());
        // In this flow one tap on an image finishes the screen at once and returns that single
        // path under listImage.
        adapter.getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(paths[2], result.getStringArrayListExtra("listImage").get(0));

        // Feeds the picker's result back to the host as its own activity result, which starts the
        // upload; await polls until the server holds one photo.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, result);
        TestServer.await(() -> me.photos.size() == 1);
        assertEquals(10, me.photos.get(0).getAsJsonObject().get("isMain").getAsInt());
    }

    @Test
    public void ticksSeveralOrTakesAPhoto() throws IOException {
        TestServer.login("Gus", 0);
        HugBaseActivity host = Robolectric.buildActivity(HugBaseActivity.class).setup().get();
        ImageSelectorActivity screen = open(host, new Intent(host, ImageSelectorActivity.class));
        GridView grid = screen.findViewById(R.id.id_gridView);
        ImageSelectorAdapter adapter = (ImageSelectorAdapter) grid.getAdapter();
        // Positions 1 and 3 are a.jpg and c.jpg, so the result lists paths[0] then paths[2].
        adapter.getView(1, null, grid).findViewById(R.id.id_item_select).performClick();
        adapter.getView(3, null, grid).findViewById(R.id.id_item_select).performClick();
        TextView done = screen.findViewById(R.id.btn_ok);
        assertEquals("Done (2/9)", done.getText().toString());
        done.performClick();
        ArrayList<String> picked = shadowOf(screen).getResultIntent().getStringArrayListExtra("listImage");
        assertEquals(paths[0], picked.get(0));
        assertEquals(paths[2], picked.get(1));

        // Reports external storage as mounted before the camera screen is opened.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageSelectorActivity camera = open(host, new Intent(host, ImageSelectorActivity.class).putExtra("type", 1));
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "camera.app";
        app.activityInfo.name = "camera.app.Shoot";
        // The package manager would otherwise resolve no activity for the capture intent; this
        // entry gives it one, so the tap can start it for a result.
        shadowOf(camera.getPackageManager()).addResolveInfoForIntent(capture, app);
        GridView cameraGrid = camera.findViewById(R.id.id_gridView);
        cameraGrid.getAdapter().getView(0, null, cameraGrid).findViewById(R.id.id_item_image).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertTrue(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null);
        // The capture returns no data, so the path checked below must come from the screen itself;
        // idling the main looper runs any work it posted before the result is read.
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        String photo = shadowOf(camera).getResultIntent().getStringArrayListExtra("listImage").get(0);
        assertTrue(photo.endsWith(".jpg") && new File(photo).exists());
    }
}
