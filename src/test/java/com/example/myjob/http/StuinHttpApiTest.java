/*
 * Runs the post and get API bases end to end against the server that AppTest runs. Each test
 * starts a request, waits for its callback, then checks either the parsed result or the
 * StuinException it failed with. The JSON status picks the path: 1 calls back success and fills
 * lastResult, 0 fails with the server's alert text, and -2 comes back for a token the server
 * doesn't know. UserProxy is initialised before each test, because the failing-token test goes
 * through its instance. The last test checks that repeated calls on one API object, made while its
 * request is running, end in a single success.
 */
package com.example.myjob.http;

import com.example.myjob.AppTest;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.http.api.AllRegionAPI;
import com.example.myjob.http.api.CheckRegionUpdatePostAPI;
import com.example.myjob.http.api.RegisterUserAPIStep1;
import com.example.myjob.http.api.UserMsgAPI;
import com.example.myjob.model.UserProxy;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The envelope rules of StuinHttpFacade and the StuinHttp*API bases, against the stand-in server. */
public class StuinHttpApiTest extends AppTest {

    /** Counts what a post API hands its callback. */
    static class Calls implements StuinHttpPostAPI.RequestCallBack {
        /**
         * This is a counter rather than a flag, so that a duplicate success shows up in the last
         * test.
         */
        int successes;
        /**
         * Stays null until onFailed runs, which the tests use as their wait condition.
         */
        Exception failure;

        @Override
        public void onSuccess(StuinHttpPostAPI<?> api) {
            successes++;
        }

        @Override
        public void onFailed(Exception ex, String errorMsg) {
            failure = ex;
        }
    }

    @Before
    public void setUp() {
        // UserProxy.getInstance is used later, so the proxy must be set up first.
        UserProxy.initUserProxy(RuntimeEnvironment.getApplication());
    }

    @Test
    public void statusOneIsParsedAndCalledBack() {
        CheckRegionUpdatePostAPI post = new CheckRegionUpdatePostAPI();
        Calls calls = new Calls();
        post.asyncPostInvoke(calls);
        waitUntil(() -> calls.successes == 1);
        // The value 3 comes from the server's seeded data.
        assertEquals(Integer.valueOf(3), post.lastResult());
        assertNull(calls.failure);

        AllRegionAPI get = new AllRegionAPI();
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // still read as an effectively final variable.
        final boolean[] done = new boolean[1];
        get.asyncGetInvoke(new StuinHttpGetAPI.GetRequestCallBack() {
            @Override
            public void onRequestSuccess(StuinHttpGetAPI<?> api) {
                done[0] = true;
            }

            @Override
            public void onRequestFailed(Exception ex, String errorMsg) {
            }
        });
        waitUntil(() -> done[0]);
        List<Region> regions = get.lastResult();
        assertEquals("宁波", regions.get(0).getName());
        assertEquals("浙江", regions.get(0).getProvince());
    }

    @Test
    public void statusZeroGivesTheAlertMessage() {
        // The number is registered first, so step 1 of registration is refused with status 0.
        server.store.addAccount("user", "13900000001", "secret1");
        RegisterUserAPIStep1 api = new RegisterUserAPIStep1();
        api.setMobile("13900000001");
        Calls calls = new Calls();
        api.asyncPostInvoke(calls);
        waitUntil(() -> calls.failure != null);
        StuinException e = (StuinException) calls.failure;
        assertEquals(0, e.getJsonStatus());
        assertEquals("该手机号已注册", e.getAlertMessage());
        // The call failed, so onSuccess must not have run as well.
        assertEquals(0, calls.successes);
    }

    @Test
    public void unknownTokenReachesTheFailurePath() {
        // The server has no account with this token.
        UserProxy.getInstance().setToken("no-such-token");
        Calls calls = new Calls();
        new UserMsgAPI().asyncPostInvoke(calls);
        waitUntil(() -> calls.failure != null);
        assertEquals(-2, ((StuinException) calls.failure).getJsonStatus());
    }

    @Test
    public void aSecondCallWhileLoadingCollapsesIntoOneRerun() throws Exception {
        CheckRegionUpdatePostAPI api = new CheckRegionUpdatePostAPI();
        Calls calls = new Calls();
        // The first call starts a request. The next two arrive while it is loading, so they should
        // merge into one rerun rather than two more.
        api.asyncPostInvoke(calls);
        api.asyncPostInvoke(calls);
        api.asyncPostInvoke(calls);
        waitUntil(() -> calls.successes > 0);
        // The first reply was dropped for the rerun; give a stray third request time to show.
        Thread.sleep(300);
        waitUntil(() -> true);
        assertEquals(1, calls.successes);
        // The comparison unboxes lastResult, so a null result throws a NullPointerException
        // instead of failing the assertion.
        assertTrue(api.lastResult() == 3);
    }
}
