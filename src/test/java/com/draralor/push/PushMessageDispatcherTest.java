package com.draralor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.draralor.HugApplication;
import com.draralor.R;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.model.bean.UserBean;
import com.draralor.TestServer;
import com.draralor.event.PushEventMessage;
import com.draralor.event.PushNotifyEvent;
import com.draralor.realcall.MyVideoChatActivityBase;
import com.draralor.realcall.VideoConfig;
import com.draralor.realcall.VideoInvitationActivityBase;
import com.draralor.realcall.VoiceStrategyInviteActivityBase;
import com.draralor.service.GeTuiIntentService;
import com.draralor.ui.HugBaseActivity;
import com.draralor.ui.activity.NoticeWindowTopActivity;
import com.draralor.util.EventBusHelper;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ServerState;

@RunWith(RobolectricTestRunner.class)
public class PushMessageDispatcherTest {

    /** Hears what the dispatcher posts. */
    public static class Events {
        /**
         * Events from both handlers go into one list in arrival order, which the index-based
         * assertions rely on.
         */
        public final List<Object> got = new ArrayList<>();

        public void onEvent(PushEventMessage e) {
            got.add(e);
        }

        public void onEvent(PushNotifyEvent e) {
            got.add(e);
        }
    }

    /** The push channel hands a pass-through message to the app's intent service. */
    private static Intent transmit(String json) {
        // The service handles the command inside startCommand, and the return value is the next
        // activity the app started, or null. A null is how the tests see that a message was
        // dropped.
        Application app = RuntimeEnvironment.getApplication();
        Intent in = new Intent(app, GeTuiIntentService.class).setAction(GTIntentService.ACTION_TRANSMIT)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(GeTuiIntentService.class, in).create().startCommand(0, 1);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String from(ServerState.User to, ServerState.User sender, String rest) {
        // The sender's nickname is fixed as "Ivy" whoever the sender is; the video pushes carry
        // the caller's own name inside videoMsg.
        return "{\"receiUserId\":\"" + to.id + "\",\"sendUser\":{\"id\":\"" + sender.id + "\",\"nickName\":\"Ivy\"}," + rest + "}";
    }

    @Test
    public void registersWithThePushServiceAndDispatchesMessages() {
        ServerState state = TestServer.start();
        ServerState.User ivy = TestServer.login("Ivy", 2);
        ServerState.User me = TestServer.login("Jon", 1);
        Application app = RuntimeEnvironment.getApplication();

        // Registering: the push channel gives the device a client id, which reaches the server.
        PushInitializer.init();
        // Goes through every service that init started, passing only the client-id intents on to
        // the push service.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (GTIntentService.ACTION_CLIENT_ID.equals(s.getAction())) {
                Robolectric.buildService(GeTuiIntentService.class, s).create().startCommand(0, 1);
            }
        }
        TestServer.await(() -> me.clientId != null);

        Events events = new Events();
        EventBusHelper.getInstance().register(events);
        // Resuming an activity makes the app count as in front.
        Robolectric.buildActivity(HugBaseActivity.class).setup(); // the app shows some screen
        try {
            // Chat messages from Ivy while the app is in front: each goes out as an event, and the
            // top notice shows the one that asks for it.
            assertNull(transmit(from(me, ivy, "\"appPushType\":1,\"msgType\":1,\"pushContent\":\"quiet\"")));
            Intent notice = transmit(from(me, ivy, "\"appPushType\":1,\"msgType\":1,\"vibrationFlag\":1,\"pushContent\":\"Hello Jon\""));
            assertEquals(NoticeWindowTopActivity.class.getName(), notice.getComponent().getClassName());
            assertEquals("Hello Jon", notice.getStringExtra("content"));
            assertTrue(events.got.get(0) instanceof PushNotifyEvent);
            assertTrue(events.got.get(1) instanceof PushNotifyEvent);
            // Each also goes out as a broadcast with the sender and the text, kept inside the app.
            List<String> packages = new ArrayList<>();
            for (Intent b : shadowOf(app).getBroadcastIntents()) {
                if ("com.beyond.windowInfo".equals(b.getAction())) {
                    packages.add(b.getPackage());
                }
            }
            // Two chat broadcasts, each limited to the app's own package.
            assertEquals(Arrays.asList(app.getPackageName(), app.getPackageName()), packages);

            // A message for someone else is dropped; a paid order becomes its event.
            assertNull(transmit(from(ivy, ivy, "\"appPushType\":1,\"msgType\":1,\"pushContent\":\"not mine\"")));
            transmit(from(me, ivy, "\"appPushType\":17"));
            assertEquals(17, ((PushEventMessage) events.got.get(2)).getType());
            assertEquals(3, events.got.size());
        } finally {
            // Unregistering in finally keeps the listener from outliving the test even when an
            // assertion fails.
            EventBusHelper.getInstance().unregister(events);
        }

        // Ivy's voice invitation rings; while it does, another is dropped; declining tells Ivy.
        Intent invite = transmit(from(me, ivy, "\"appPushType\":6"));
        assertEquals(VoiceStrategyInviteActivityBase.class.getName(), invite.getComponent().getClassName());
        VoiceStrategyInviteActivityBase screen = Robolectric.buildActivity(VoiceStrategyInviteActivityBase.class, invite).setup().get();
        // The flag is 1 while the invitation rings, and that is why the next type-6 push starts
        // nothing.
        assertEquals(1, HugApplication.getInstance().getVoiceInvitingFlag());
        assertNull(transmit(from(me, ivy, "\"appPushType\":6")));
        screen.findViewById(R.id.tv_voice_strategy_refuse).performClick();
        assertTrue(screen.isFinishing());
        TestServer.await(() -> state.messages.stream().anyMatch(m -> m.from.equals(me.id) && "missed voice call".equals(m.content)));
    }

    @Test
    public void anIncomingVideoCallRingsAndIsAnsweredOrRefused() {
        ServerState state = TestServer.start();
        ServerState.User kim = TestServer.login("Kim", 2);
        // Kim's session and user are saved so the app can switch back to Kim after Lou's calls are
        // placed.
        String kimSession = HugApplication.getInstance().getSessionId();
        UserBean kimBean = HugApplication.getInstance().getCurrentUser();
        ServerState.User lou = TestServer.login("Lou", 1);
        // 600 diamonds on Lou's profile; the answered call's config later reports 600 as its talk
        // time.
        lou.profile.addProperty("diamondCount", 600);
        UserBaseBean kimBase = new UserBaseBean();
        kimBase.setId(kim.id);

        // Lou calls Kim twice from his phone (this app, signed in as Lou) ...
        HugBaseActivity lousScreen = Robolectric.buildActivity(HugBaseActivity.class).setup().get();
        List<ServerState.VideoCall> calls = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            lousScreen.videoChatLaunchApply(kimBase, 1, 3);
            TestServer.await(() -> shadowOf(lousScreen).getNextStartedActivity() != null);
            calls.add(new ArrayList<>(state.calls.values()).get(state.calls.size() - 1));
        }
        // ... and Kim's phone (this app, signed in as Kim again) gets the call pushes.
        HugApplication.getInstance().setSessionId(kimSession);
        HugApplication.getInstance().setCurrentUser(kimBean);
        // pushType 1 rings and 2 cancels; the format fills in the type and the channel id.
        String push = "\"appPushType\":2,\"videoMsg\":{\"pushType\":%d,\"channelId\":\"%s\",\"sendUser\":{\"id\":\""
                + lou.id + "\",\"nickName\":\"Lou\"}}";
        Robolectric.buildActivity(HugBaseActivity.class).setup(); // Kim's app shows some screen

        ServerState.VideoCall first = calls.get(0);
        Intent ring = transmit(from(kim, lou, String.format(push, 1, first.channelId)));
        assertEquals(VideoInvitationActivityBase.class.getName(), ring.getComponent().getClassName());
        VideoInvitationActivityBase screen = Robolectric.buildActivity(VideoInvitationActivityBase.class, ring).setup().get();
        assertEquals("Lou", ((TextView) screen.findViewById(R.id.tv_video_name)).getText().toString());
        // Busy with this call, a second call push is dropped.
        assertNull(transmit(from(kim, lou, String.format(push, 1, "other"))));
        screen.findViewById(R.id.tv_video_listen).performClick();
        TestServer.await(screen::isFinishing);
        assertEquals("talking", first.state);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyVideoChatActivityBase.class.getName(), call.getComponent().getClassName());
        VideoConfig config = (VideoConfig) call.getSerializableExtra("videoConfig");
        assertEquals(first.channelId, config.getChannelId());
        // The call config carries the first call's channel, call type 2, and a talk time equal to
        // the 600 set on Lou's profile.
        assertEquals(2, config.getCallType());
        assertEquals(600, config.getCanTalkTime());

        // The second call: Lou cancelling closes the ringing screen; refusing tells the server.
        ServerState.VideoCall second = calls.get(1);
        // A new front screen is set up before each ring, since the last ringing screen has
        // finished.
        Robolectric.buildActivity(HugBaseActivity.class).setup();
        screen = Robolectric.buildActivity(VideoInvitationActivityBase.class,
                transmit(from(kim, lou, String.format(push, 1, second.channelId)))).setup().get();
        // A type-2 push for the ringing channel closes the ringing screen at once.
        transmit(from(kim, lou, String.format(push, 2, second.channelId)));
        assertTrue(screen.isFinishing());
        Robolectric.buildActivity(HugBaseActivity.class).setup();
        screen = Robolectric.buildActivity(VideoInvitationActivityBase.class,
                transmit(from(kim, lou, String.format(push, 1, second.channelId)))).setup().get();
        screen.findViewById(R.id.tv_video_refuse).performClick();
        assertTrue(screen.isFinishing());
        TestServer.await(() -> "refused".equals(second.state));
    }
}
