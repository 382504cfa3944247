package com.draralor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.base.common.net.ResponseCallback;
import com.draralor.api.ApiClient;
import com.draralor.model.request.RegisterRequest;
import com.draralor.model.response.UserReturnResponse;
import com.draralor.util.prefs.AppPreferences;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.server.ServerState;
import stubs.server.StubServer;

/** Test support: the server stand-in on a free local port, and waiting for its answers. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the stand-in once and points the app at it (the draralor.server setting). */
    public static ServerState start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("draralor.server", "http://127.0.0.1:" + server.getPort());
        return server.getState();
    }

    /** Lets the main looper run until the condition holds; answers arrive over HTTP meanwhile. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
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
        shadowOf(getMainLooper()).idle();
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
