package com.draralor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.base.common.net.ResponseCallback;
import com.draralor.HugApplication;
import com.draralor.TestServer;
import com.draralor.model.bean.MsgBoxBean;
import com.draralor.model.bean.UserBean;
import com.draralor.model.request.GetMsgBoxListRequest;
import com.draralor.model.request.SayHelloRequest;
import com.draralor.model.request.UploadMyInfoRequest;
import com.draralor.model.request.UploadVoiceRequest;
import com.draralor.model.response.GetMsgBoxListResponse;
import com.draralor.model.response.MyInfoResponse;
import com.draralor.model.response.SayHelloResponse;
import com.draralor.model.response.UploadMyInfoResponse;
import com.draralor.model.response.UploadVoiceResponse;
import com.draralor.util.prefs.AppPreferences;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ServerState;

/** ApiClient's calls reach the server and the answers reach the caller, by its rules. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * A single shared client instance, the same one the app's screens use.
     */
    private final ApiClient api = ApiClient.getInstance();
    private ServerState state;

    /** Records what a caller receives. */
    static class Caller implements ResponseCallback {
        /**
         * Successes keep the response object; failures are recorded as "errNo:errMsg", so code 501
         * with a dropped message reads "501:null".
         */
        final List<Object> answers = new ArrayList<>();
        final List<String> failures = new ArrayList<>();

        @Override
        public void onResponeStart(String apiName) {
        }

        @Override
        public void onLoading(String apiName, long count, long current) {
        }

        @Override
        public void onSuccess(String apiName, Object object) {
            answers.add(object);
        }

        @Override
        public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
            failures.add(errNo + ":" + errMsg);
        }
    }

    @Before
    public void setUp() {
        state = TestServer.start();
    }

    /**
     * Robolectric keeps every broadcast the application sends during a test; the filter keeps them
     * in the order they were sent.
     */
    private List<Intent> broadcasts(String action) {
        List<Intent> found = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found.add(i);
            }
        }
        return found;
    }

    @Test
    public void registerProfileGreetingAndMessageBox() {
        // Both users are registered, but the second login replaces the session, so the app acts as
        // Bo and Ann is only the greeting's target.
        ServerState.User her = TestServer.login("Ann", 2);
        ServerState.User me = TestServer.login("Bo", 1);
        assertEquals(me.id, AppPreferences.getInstance().getUserId());

        Caller info = new Caller();
        api.getMyInfo(MyInfoResponse.class, info);
        // Waits until the answer has been delivered and every other pending call has finished.
        TestServer.await(() -> !info.answers.isEmpty());
        assertEquals(me.id, HugApplication.getInstance().getCurrentUser().getId());

        UploadMyInfoRequest upload = new UploadMyInfoRequest();
        upload.setNickName("Mia");
        Caller uploaded = new Caller();
        api.uploadMyInfo(upload, UploadMyInfoResponse.class, uploaded);
        TestServer.await(() -> !uploaded.answers.isEmpty());
        assertEquals("Mia", me.profile.get("nickName").getAsString());

        Caller hello = new Caller();
        api.sayHello(new SayHelloRequest(her.id, 1), SayHelloResponse.class, hello);
        TestServer.await(() -> !hello.answers.isEmpty());
        assertEquals(1, ((SayHelloResponse) hello.answers.get(0)).getIsSucceed());

        Caller box = new Caller();
        api.getMsgBoxList(new GetMsgBoxListRequest(1, 20, 0), GetMsgBoxListResponse.class, box);
        TestServer.await(() -> !box.answers.isEmpty());
        List<String> partners = new ArrayList<>();
        for (MsgBoxBean b : ((GetMsgBoxListResponse) box.answers.get(0)).getListMsgBox()) {
            partners.add(b.getUserBase().getId());
        }
        // The greeting to Ann creates a message-box entry whose partner is Ann.
        assertTrue(partners.toString(), partners.contains(her.id));
    }

    @Test
    public void aSecondCallerOfOnePathIsAnsweredThroughTheFirst() {
        TestServer.login("Bo", 1);
        Caller first = new Caller();
        Caller second = new Caller();
        api.getMyInfo(MyInfoResponse.class, first);
        api.getMyInfo(MyInfoResponse.class, second);
        // Both identical calls are in flight at once: the first caller receives both answers and
        // the second caller receives none.
        TestServer.await(() -> first.answers.size() == 2);
        assertEquals(0, second.answers.size());
    }

    @Test
    public void failuresBroadcastSessionAndAuthErrors() {
        // An unknown session makes the server fail with -99, which also triggers a RESET_LOGIN
        // broadcast carrying that code.
        HugApplication.getInstance().setSessionId("unknown");
        Caller caller = new Caller();
        api.getMyInfo(MyInfoResponse.class, caller);
        TestServer.await(() -> !caller.failures.isEmpty());
        assertTrue(caller.failures.get(0), caller.failures.get(0).startsWith("-99:"));
        assertEquals(-99, broadcasts("com.base.RESET_LOGIN").get(0).getIntExtra("errorCode_key", 0));

        Caller auth = new Caller();
        // wrapCallback is fed a failure directly, with no request sent. For code 501 the caller
        // gets a null message, and one AUTH_FAILED broadcast goes out.
        api.wrapCallback("/kkhugspace/kkhugmyInfo", auth).onFailure("/kkhugspace/kkhugmyInfo.do", null, 501, "denied");
        assertEquals("501:null", auth.failures.get(0));
        assertEquals(1, broadcasts("com.base.AUTH_FAILED").size());

        Caller gone = new Caller();
        // Code -999 reaches the caller together with its message.
        api.wrapCallback("/kkhugspace/kkhugmyInfo", gone).onFailure("/kkhugspace/kkhugmyInfo.do", null, -999, "gone");
        assertEquals("-999:gone", gone.failures.get(0));

        Caller hello = new Caller();
        // On the say-hello path, -21 reaches the caller without its message and sends a
        // SHOW_SAYHELLO_ERROR broadcast. The following -5 passes through unchanged, and the
        // broadcast count of 1 shows it sent none.
        api.wrapCallback("/kkhugmsg/kkhugsayHello", hello).onFailure("/kkhugmsg/kkhugsayHello.do", null, -21, "limit");
        api.wrapCallback("/kkhugmsg/kkhugsayHello", hello).onFailure("/kkhugmsg/kkhugsayHello.do", null, -5, "other");
        assertEquals("[-21:null, -5:other]", hello.failures.toString());
        assertEquals(1, broadcasts("com.base.SHOW_SAYHELLO_ERROR").size());
    }

    /** Another caller class, for cancelRequests. */
    static class OtherCaller extends Caller {
    }

    @Test
    public void abortedAndCancelledUploadsAreNotAnswered() {
        TestServer.login("Bo", 1);
        String path = "/kkhugsetting/kkhuguploadVoice";
        Caller caller = new Caller();
        // The only upload stored: aborting it stops it.
        api.uploadVoice(new UploadVoiceRequest(new ByteArrayInputStream("hi".getBytes())), UploadVoiceResponse.class, caller);
        // Aborts by caller and path before the main looper has run, so no answer is handled.
        api.abortRequest(caller, path);
        // Cancelled with its caller, then started again: cancelling another caller's requests leaves it to abort.
        api.uploadVoice(new UploadVoiceRequest(new ByteArrayInputStream("hi".getBytes())), UploadVoiceResponse.class, caller);
        api.cancelRequests(caller);
        api.uploadVoice(new UploadVoiceRequest(new ByteArrayInputStream("hi".getBytes())), UploadVoiceResponse.class, caller);
        // OtherCaller is a different class, and this cancel leaves the third upload in place for
        // the abort that follows.
        api.cancelRequests(new OtherCaller());
        api.abortRequest(caller, path);
        // Drains the looper, so an answer from any upload that got through would reach the caller
        // here.
        TestServer.await(() -> true);
        // The zero sum shows the caller received neither a success nor a failure.
        assertEquals(0, caller.answers.size() + caller.failures.size());
    }

    @Test
    public void sayHelloAnswersCountGreetingsAndBroadcastErrors() {
        HugApplication app = HugApplication.getInstance();
        Gson gson = new Gson();
        int tips = app.getTipCount();
        String path = "/kkhugmsg/kkhugsayHello";
        // A successful greeting (isSucceed 1) raises the tip count by exactly one.
        api.wrapCallback(path, new Caller()).onSuccess(path, gson.fromJson("{\"isSucceed\":1}", SayHelloResponse.class));
        assertEquals(tips + 1, app.getTipCount());

        // isSucceed 3 with errType -100 sends two SHOW_SAYHELLO_ERROR broadcasts: first code -30
        // with the message, then the errType code. It leaves the tip count where it was.
        api.wrapCallback(path, new Caller()).onSuccess(path, gson.fromJson("{\"isSucceed\":3,\"msg\":\"twice\",\"errType\":-100}", SayHelloResponse.class));
        List<Intent> errors = broadcasts("com.base.SHOW_SAYHELLO_ERROR");
        assertEquals(2, errors.size());
        assertEquals(-30, errors.get(0).getIntExtra("errorCode_key", 0));
        assertEquals("twice", errors.get(0).getStringExtra("errorMsg_key"));
        assertEquals(-100, errors.get(1).getIntExtra("errorCode_key", 0));
        assertEquals(tips + 1, app.getTipCount());
    }

    @Test
    public void signingInAsAnotherAccountClearsTheOldOne() {
        TestServer.start();
        AppPreferences prefs = AppPreferences.getInstance();
        // A stored user id of "old" and a non-null user-base list stand for the account signed in
        // before.
        prefs.setUserId("old");
        HugApplication.getInstance().setUserBaseList(new ArrayList<>());
        UserBean user = new Gson().fromJson("{\"id\":\"new\"}", UserBean.class);

        // A login with a different id replaces the stored id, clears the list and sends one
        // UPDATE_SESSION_ID broadcast.
        api.onLoginSuccess(user, "s1", "", "/kkhuguser/kkhuglogin");
        assertEquals("new", prefs.getUserId());
        assertNull(HugApplication.getInstance().getUserBaseList());
        assertEquals(1, broadcasts("com.base.UPDATE_SESSION_ID").size());

        // Logging in again as the same user sends no further broadcast but still takes the new
        // session id.
        api.onLoginSuccess(user, "s2", "", "/kkhuguser/kkhuglogin");
        assertEquals(1, broadcasts("com.base.UPDATE_SESSION_ID").size());
        assertEquals("s2", HugApplication.getInstance().getSessionId());
    }
}
