/*
 * Calls HttpRunnable's run() directly on the test thread, once against the test server's region
 * update URL and once against a local port with nothing listening. The result handed to the
 * callback is then checked for its isNo flag: "0" with the server's fields for a reply, "-1" with
 * a message for a refused connection.
 */
package com.example.myjob.common.net;

import com.example.myjob.AppTest;
import com.example.myjob.common.Url;
import com.example.myjob.model.UserProxy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HttpRunnable marks each outcome with its isNo flag. */
public class HttpRunnableTest extends AppTest {

    @Before
    public void setUp() {
        // UserProxy is initialised with the application before each test.
        UserProxy.initUserProxy(RuntimeEnvironment.getApplication());
    }

    private static JSONObject run(String url) {
        // A one-element array lets the lambda store the result, since a lambda may only capture
        // effectively final locals; it stays null if the callback is never called.
        final JSONObject[] reply = new JSONObject[1];
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("Version", 0);
        // run() is called on this thread rather than on a new one, so the callback has already
        // fired when the reply is read right after.
        new HttpRunnable(url, param, result -> reply[0] = result).run();
        return reply[0];
    }

    @Test
    public void aReplyIsMarkedZeroAndARefusedConnectionMinusOne() throws Exception {
        JSONObject ok = run(Url.ROOT_URL + "entity/region_update");
        assertEquals("0", ok.getString("isNo"));
        assertEquals(1, ok.getInt("jsonStatus"));
        // jsonStatus 1 and version 3 are the fields the test server puts in its region update
        // reply.
        assertEquals(3, ok.getInt("version"));

        int closedPort;
        // Binding to port 0 takes any free port; closing the socket at once leaves that port with
        // no listener, so the request below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        JSONObject refused = run("http://127.0.0.1:" + closedPort + "/entity/region_update");
        assertEquals("-1", refused.getString("isNo"));
        // Android's own HttpClient reports a refusal as HttpHostConnectException, the 4.5 jar here
        // as a plain ConnectException: either way the app gets a message to show.
        assertTrue(refused.getString("msg").endsWith("异常"));
    }
}
