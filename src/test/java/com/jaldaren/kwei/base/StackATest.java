/*
 * Checks the request path through ApiPresenter against one route on the test server. send
 * registers a handler that records the posted form and returns a fixed body. It then issues one
 * request with an InputEntity whose own field is a=1. The callback appends to outcome, and send
 * waits until outcome is non-empty. Each test therefore issues one request and reads both the
 * captured form and the outcome string. The token and key stored in AppPreferences decide which
 * extra fields are sent, and the reply can replace the token.
 */
package com.jaldaren.kwei.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.android.volley.VolleyError;
import com.jaldaren.kwei.common.entities.InputEntity;
import com.jaldaren.kwei.common.entities.OutputEntity;
import com.jaldaren.kwei.common.mvp.ApiPresenter;
import com.jaldaren.kwei.common.mvp.MvpView;
import com.jaldaren.kwei.common.net.ResultCallback;
import com.jaldaren.kwei.database.AppPreferences;
import com.jaldaren.kwei.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import server.LegacyApi;
import server.ReplacementServer;

/** Stack A: what a request carries to the main API, and how its reply is read back. */
public class StackATest extends AppTest {

    /**
     * A view that ignores messages; only its context is used, and that is the application.
     */
    private final MvpView view = new MvpView() {
        public void showMessage(String message) {
        }

        public void showError(String error) {
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    };

    /**
     * Written by the server's handler; read once waitFor has seen a callback.
     */
    private Map<String, String> sent;
    /**
     * Stays empty until a callback fires; send uses a length above 0 as its signal.
     */
    private final StringBuilder outcome = new StringBuilder();

    /** Sends one request with the field a=1 to the path, answered by the given reply; returns the fields sent. */
    private Map<String, String> send(String reply) {
        // The route always answers with status 200 and a JSON content type. The HTML body in the
        // last test therefore reaches the reader as a successful HTTP reply.
        server.route(LegacyApi.BASE + "probe/v1", call -> {
            sent = call.form;
            return new ReplacementServer.Raw(200, "application/json; charset=UTF-8", reply.getBytes("UTF-8"));
        });
        InputEntity in = new InputEntity() {
            @Override
            public Map<String, String> getMyParams() {
                Map<String, String> m = new HashMap<>();
                m.put("a", "1");
                return m;
            }
        };
        // The method name is the route's path after LegacyApi.BASE.
        in.setMethod("probe/v1");
        new ApiPresenter<MvpView>() {
        }.request(new WeakReference<>(view), in, new ResultCallback<OutputEntity>() {
            @Override
            public void onSuccess(OutputEntity out) {
                outcome.append("success");
            }

            @Override
            public void onBusinessError(String code, String message) {
                outcome.append("business ").append(code).append(' ').append(message);
            }

            @Override
            public void onNetworkError(VolleyError e) {
                outcome.append("network");
            }
        }, OutputEntity.class, "");
        waitFor("the reply", () -> outcome.length() > 0);
        return sent;
    }

    @Test
    public void requestCarriesTheSessionAndTheReplyRollsTheToken() {
        AppPreferences.getInstance().setTokenId("t1");
        AppPreferences.getInstance().setAppKey("k1");
        // The reply carries tokenid t2, which should replace the t1 that was sent, as checked
        // last.
        Map<String, String> form = send("{\"retcode\":\"0000\",\"retmessage\":\"成功\",\"tokenid\":\"t2\"}");
        assertEquals("1", form.get("a"));
        // apptype=a is sent beside the caller's own field.
        assertEquals("a", form.get("apptype"));
        assertEquals("t1", form.get("tokenid"));
        assertEquals("k1", form.get("appkey"));
        assertEquals("success", outcome.toString());
        assertEquals("t2", AppPreferences.getInstance().getTokenId());
    }

    @Test
    public void withoutASessionNoTokenIsSentAndABusinessCodeComesBackWithItsMessage() {
        // With no token or key stored, neither field is sent. retcode 0042 differs from the 0000
        // of the success case, so onBusinessError gets the code and message.
        Map<String, String> form = send("{\"retcode\":\"0042\",\"retmessage\":\"未实名认证\"}");
        assertFalse(form.containsKey("tokenid"));
        assertFalse(form.containsKey("appkey"));
        assertEquals("business 0042 未实名认证", outcome.toString());
        assertNull(AppPreferences.getInstance().getTokenId());
    }

    @Test
    public void aReplyThatIsNotTheWrapperIsANetworkError() {
        // A body that is not the JSON wrapper is reported through onNetworkError, not as a
        // business error.
        send("<html>bad gateway</html>");
        assertEquals("network", outcome.toString());
    }
}
