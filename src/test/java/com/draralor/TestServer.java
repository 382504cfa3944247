package com.draralor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.base.common.net.RequestManager;
import com.base.common.net.ResponseCallback;
import com.draralor.api.ApiClient;
import com.draralor.model.request.RegisterRequest;
import com.draralor.model.response.UserReturnResponse;
import com.draralor.util.prefs.AppPreferences;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stubs.server.ServerState;
import stubs.server.StubServer;

/** Test support: the server stand-in on a free local port, and waiting for its answers. */
public final class TestServer {
    private static StubServer server;
    /** The app's calls whose answers it has not handled yet (queued, not yet finished on the main thread). */
    private static final Set<Request<?>> PENDING = ConcurrentHashMap.newKeySet();
    private static Application app;

    private TestServer() {
    }

    /**
     * Starts the stand-in once and points the app at it (the draralor.server setting); from then on
     * follows the app's calls through its request queue.
     */
    public static ServerState start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
                Method queue = RequestManager.class.getDeclaredMethod("queue");
                queue.setAccessible(true);
                ((RequestQueue) queue.invoke(RequestManager.getInstance())).addRequestEventListener((request, event) -> {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        PENDING.add(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        PENDING.remove(request);
                    }
                });
            } catch (IOException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (app != RuntimeEnvironment.getApplication()) {
            // A new test: the answers still posted to the last test's main looper were dropped with it.
            app = RuntimeEnvironment.getApplication();
            PENDING.clear();
        }
        System.setProperty("draralor.server", "http://127.0.0.1:" + server.getPort());
        return server.getState();
    }

    /**
     * Lets the main looper run until the condition holds, then until the app has handled the answers
     * of all the calls it has sent (the stand-in's state changes before the app reads its answer).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            step(end);
        }
        while (!PENDING.isEmpty()) {
            step(end);
        }
        shadowOf(getMainLooper()).idle();
    }

    private static void step(long end) {
        if (System.currentTimeMillis() > end) {
            throw new AssertionError("timed out waiting for the app");
        }
        shadowOf(getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers a user through the app's ApiClient, which stores the session, and names it on the
     * server; returns the server's user.
     */
    public static ServerState.User login(String nickName, int gender) {
        ServerState state = start();
        final Object[] answer = new Object[1];
        ApiClient.getInstance().register(new RegisterRequest("1995-05-05", 31, gender, null, "", 1),
                UserReturnResponse.class, new ResponseCallback() {
                    @Override
                    public void onResponeStart(String apiName) {
                    }

                    @Override
                    public void onLoading(String apiName, long count, long current) {
                    }

                    @Override
                    public void onSuccess(String apiName, Object object) {
                        answer[0] = object;
                    }

                    @Override
                    public void onFailure(String apiName, Throwable t, int errNo, String errMsg) {
                        answer[0] = errMsg == null ? "failure " + errNo : errMsg;
                    }
                });
        await(() -> answer[0] != null);
        if (!(answer[0] instanceof UserReturnResponse)) {
            throw new AssertionError("register failed: " + answer[0]);
        }
        ServerState.User user = state.user(AppPreferences.getInstance().getUserId());
        user.profile.addProperty("nickName", nickName);
        return user;
    }
}
