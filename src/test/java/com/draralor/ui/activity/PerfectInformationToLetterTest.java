/*
 * Checks the profile completion screen. Each row opens a tagged DialogFragment, the chosen value
 * is written back into that row, and save uploads the edited fields before the screen finishes.
 * dialog idles the main looper so the pending fragment commit runs and its view exists, then finds
 * the fragment by tag; value reads a row's displayed text. The last test calls the screen's
 * request callbacks directly to drive the loading dialog and a refused upload without the server.
 */
package com.draralor.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.TestServer;
import com.draralor.model.bean.UserBean;
import com.draralor.model.response.UploadMyInfoResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class PerfectInformationToLetterTest {

    /** The dialog the last tap opened, with its views laid out. */
    private static View dialog(PerfectInformationToLetter screen, String tag) {
        shadowOf(getMainLooper()).idle();
        // Throws NullPointerException if no fragment carries the tag, so the tag must match the
        // dialog the tapped row opens.
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String value(PerfectInformationToLetter screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.infomation_value)).getText().toString();
    }

    @Test
    public void editsFieldsAndUploadsThem() {
        ServerState.User me = TestServer.login("Dora", 1);
        PerfectInformationToLetter screen = Robolectric.buildActivity(PerfectInformationToLetter.class).setup().get();
        assertEquals(HugApplication.getInstance().getCurrentUser().getNickName(), value(screen, R.id.nick_name_item_view));
        // Rows with no stored value show the Please fill in prompt.
        assertEquals("Please fill in", value(screen, R.id.education_item_view));

        screen.findViewById(R.id.education_item_view).performClick();
        ListView options = dialog(screen, "dialog").findViewById(R.id.select_dialog_listview);
        // List position 3 shows as Master on the row and is uploaded below as diploma 4.
        options.performItemClick(null, 3, 3);
        assertEquals("Master", value(screen, R.id.education_item_view));

        screen.findViewById(R.id.height_item_view).performClick();
        View height = dialog(screen, "dialog");
        EditText input = height.findViewById(R.id.et_input_text_info);
        // For this user the height input opens prefilled with 160.
        assertEquals("160", input.getText().toString());
        input.setText("182");
        height.findViewById(R.id.tv_input_text_ok).performClick();
        assertEquals("182", value(screen, R.id.height_item_view));

        screen.findViewById(R.id.save).performClick();
        // Save completes through the server; the test waits for the screen to finish before it
        // reads the profile.
        TestServer.await(screen::isFinishing);
        assertEquals("4", me.profile.get("diploma").getAsString());
        // The height picked stays; only the missing tags get the default.
        assertEquals("182", me.profile.get("height").getAsString());
        assertEquals(19, me.profile.getAsJsonArray("listDisposition").get(0).getAsInt());
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingEditedIsNotSentAndTagsAndSignatureAre() {
        ServerState.User me = TestServer.login("Eli", 0);
        PerfectInformationToLetter screen = Robolectric.buildActivity(PerfectInformationToLetter.class).setup().get();
        screen.findViewById(R.id.save).performClick();
        shadowOf(getMainLooper()).idle();
        // With no field changed, save stops with a toast and keeps the screen open.
        assertEquals("Nothing was edited", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.rl_auto_tags_add).performClick();
        View tags = dialog(screen, "tagSelectDialog");
        ListView list = tags.findViewById(R.id.lv_tag_type_dialog_list);
        // Checking positions 0 and 2 gives two tag views, the second reading Romantic; that second
        // tag is uploaded below as listDisposition entry 3.
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        tags.findViewById(R.id.tv_tag_type_dialog_ok).performClick();
        ViewGroup shown = screen.findViewById(R.id.auto_tags);
        assertEquals(2, shown.getChildCount());
        assertEquals("Romantic", ((TextView) shown.getChildAt(1)).getText().toString());

        screen.findViewById(R.id.monologue_item_view).performClick();
        View sign = dialog(screen, "signedTextDialog");
        ((EditText) sign.findViewById(R.id.et_input_dialog_content)).setText("Hello there");
        sign.findViewById(R.id.tv_input_text_ok).performClick();
        assertEquals("Hello there", value(screen, R.id.monologue_item_view));

        screen.findViewById(R.id.save).performClick();
        TestServer.await(screen::isFinishing);
        // Only edited fields change: monologue and tags arrive, height keeps this user's stored
        // 175, and diploma is never sent.
        assertEquals("Hello there", me.profile.get("monologue").getAsString());
        assertEquals(3, me.profile.getAsJsonArray("listDisposition").get(1).getAsInt());
        assertEquals("175", me.profile.get("height").getAsString());
        assertNull(me.profile.get("diploma"));
    }

    /** A user with no weight stored sees the prompt; a refused upload shows the server's message and closes the loading dialog. */
    @Test
    public void noWeightAndARefusedUpload() {
        TestServer.login("Fay", 1);
        Gson gson = new Gson();
        JsonObject mine = gson.toJsonTree(HugApplication.getInstance().getCurrentUser()).getAsJsonObject();
        // The round trip through JSON with the weight key removed leaves the cached user with no
        // weight, which the weight row shows as the prompt.
        mine.remove("weight");
        HugApplication.getInstance().setCurrentUser(gson.fromJson(mine, UserBean.class));
        PerfectInformationToLetter screen = Robolectric.buildActivity(PerfectInformationToLetter.class).setup().get();
        assertEquals("Please fill in", value(screen, R.id.weight_item_view));

        String path = "/kkhugsetting/kkhuguploadMyInfo";
        // The upload's request path is passed to both callbacks by hand, so the loading dialog
        // opens and closes without any network call.
        screen.onResponeStart(path);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // isSucceed 0 is handled as a refusal: msg is toasted, the dialog closes and the screen
        // stays.
        screen.onSuccess(path, gson.fromJson("{\"isSucceed\":0,\"msg\":\"Not now\"}", UploadMyInfoResponse.class));
        assertEquals("Not now", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }
}
