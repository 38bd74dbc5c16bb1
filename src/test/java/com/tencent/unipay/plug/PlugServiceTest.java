/*
 * Binds UnipayPulgService in-process, calls its UnipayPlugBinder as a game would, then starts
 * MidasMainActivity as Android would. It checks both the request that reached APMidasPayAPI and
 * the answer relayed to the game's callback. Pay calls reach the screen either through the
 * launcher callback, which records the class to start, or through an Intent the application starts
 * itself. The SDK here answers RESULT_UNAVAILABLE and MSG_UNAVAILABLE, which is what each callback
 * expects. silentServer keeps the pay screen waiting, so cancelling and rebinding can be tested.
 */
package com.tencent.unipay.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.midas.api.request.APMidasSubscribeRequest;
import com.tencent.unipay.TestSupport;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.plugsdk.UnipayNetServiceCallBackStub;
import com.tencent.unipay.plugsdk.UnipayPreLaunchPayStub;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.plugsdk.UnipayServiceCallBackProStub;
import com.tencent.unipay.plugsdk.UnipayServiceCallBackStub;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayGoodsRequest;
import com.tencent.unipay.request.UnipayMonthRequest;
import com.tencent.unipay.request.UnipayNetRequest;
import com.tencent.unipay.request.UnipayPayBaseRequest;
import com.tencent.unipay.request.UnipaySubscribeRequest;
import com.tencent.unipay.ui.MidasMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import updateserver.UpdateServer;

/** A game binds the plug-in service, pays, and MidasMainActivity relays the answer. */
@RunWith(RobolectricTestRunner.class)
public class PlugServiceTest {
    private UpdateServer server;
    private Application app;
    private UnipayPulgService service;
    private UnipayPlugBinder binder;
    /**
     * Class names the launcher was asked to start, in order; startLaunched checks the last one.
     */
    private final List<String> launched = new ArrayList<>();
    /**
     * Responses delivered to payCallback; several tests wait until this list reaches a given size.
     */
    private final List<UnipayResponse> responses = new ArrayList<>();
    private final List<String> netResults = new ArrayList<>();
    /**
     * Holds "code/realSaveNum/resultMsg" for each pay result from the flat service callback, and
     * "finish" when onFinish arrives.
     */
    private final List<String> flatResults = new ArrayList<>();

    /**
     * Handed to the binder in bind(). The service gives it the request JSON and the Activity class
     * name instead of starting the screen itself, and the test then starts that Activity.
     */
    private final UnipayPreLaunchPayStub launcher = new UnipayPreLaunchPayStub() {
        @Override
        public void onPreLaunch(String json, String url) {
            launched.add(url);
        }

        @Override
        public android.os.IBinder asBinder() {
            // Returns itself as the binder, so the service calls it in-process without any Parcel.
            return this;
        }
    };

    private final UnipayServiceCallBackProStub payCallback = new UnipayServiceCallBackProStub() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(UnipayResponse response) {
            responses.add(response);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    };

    /**
     * Each of the three outcomes is recorded with its own prefix, so an assert shows which path
     * the service took; the SDK's unavailable answer arrives through onStateChanged as "error code
     * extData".
     */
    private final UnipayNetServiceCallBackStub netCallback = new UnipayNetServiceCallBackStub() {
        @Override
        public void onFailed(String data) {
            netResults.add("failed " + data);
        }

        @Override
        public void onSuccess(String type, String data) {
            netResults.add("success " + data);
        }

        @Override
        public void onStateChanged(String desc, int code, String extData) {
            netResults.add("error " + code + " " + extData);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    };

    /**
     * Used by calls that take no callback argument and answer through the callback set with
     * setServiceCallBack.
     */
    private final UnipayServiceCallBackStub serviceCallback = new UnipayServiceCallBackStub() {
        @Override
        public void onPayResult(int code, int payChannel, int payState, int provideState, int realSaveNum,
                String resultMsg, String extInfo) {
            // the order UnipayPulgService sends the response's fields in
            flatResults.add(code + "/" + realSaveNum + "/" + resultMsg);
        }

        @Override
        public void onFinish() {
            flatResults.add("finish");
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    };

    @Before
    public void bind() throws Exception {
        // Each test gets a fresh server on a free port; stop() shuts it down.
        server = new UpdateServer(0, "2.5.0", 1, new File("pom.xml")).start();
        app = RuntimeEnvironment.getApplication();
        TestSupport.setNetwork(app, "WIFI");
        TestSupport.setForegroundGame(app, "com.example.game");
        service = Robolectric.buildService(UnipayPulgService.class).create().get();
        binder = (UnipayPlugBinder) service.onBind(new Intent());
        binder.setBaseUrl(server.getBaseUrl());
        binder.setLauncher(launcher);
        // lastRequest is static and cleared here, so waiting for it to become non-null waits for
        // this test's own request.
        APMidasPayAPI.lastRequest = null;
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    /**
     * Fills the fields every request kind shares, with distinct values the asserts can trace, and
     * returns the same object so it can go straight into a binder call.
     */
    private static <T extends UnipayPayBaseRequest> T fill(T request) {
        request.offerId = "1450000001";
        request.openId = "oid-1";
        request.openKey = "okey-1";
        request.sessionId = "openid";
        request.sessionType = "kp_actoken";
        request.zoneId = "1";
        request.pf = "pf-a";
        request.pfKey = "pfKey";
        request.saveValue = "60";
        return request;
    }

    /** Starts the Activity the way Android would for the launcher's or the service's Intent. */
    private MidasMainActivity startPayScreen(Intent intent) throws Exception {
        // The request reaches the SDK through work posted back to the main looper, so the helper
        // waits for lastRequest before returning.
        final MidasMainActivity activity = Robolectric.buildActivity(MidasMainActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> APMidasPayAPI.lastRequest != null);
        return activity;
    }

    private MidasMainActivity startLaunched() throws Exception {
        // The last launched name must be the pay screen; the Intent built here then plays
        // Android's part in starting it.
        assertEquals("com.tencent.unipay.ui.MidasMainActivity", launched.get(launched.size() - 1));
        return startPayScreen(new Intent(app, MidasMainActivity.class));
    }

    @Test
    public void payGameHandsTheRequestToTheSdkAndItsAnswerToTheGame() throws Exception {
        binder.payGame(fill(new UnipayGameRequest()), payCallback);
        MidasMainActivity activity = startLaunched();
        // The response reaches payCallback asynchronously, so the test waits for it before
        // reading.
        TestSupport.waitUntil(() -> !responses.isEmpty());

        APMidasGameRequest sdkRequest = (APMidasGameRequest) APMidasPayAPI.lastRequest;
        assertEquals("1450000001", sdkRequest.offerId);
        assertEquals("oid-1", sdkRequest.openId);
        assertEquals("okey-1", sdkRequest.openKey);
        assertEquals("kp_actoken", sdkRequest.sessionType);
        assertEquals("pf-a", sdkRequest.pf);
        assertEquals("60", sdkRequest.saveValue);
        UnipayResponse response = responses.get(0);
        // The SDK's result code and message pass to the game unchanged, with realSaveNum 0, and
        // the pay screen finishes after relaying them.
        assertEquals(APMidasPayAPI.RESULT_UNAVAILABLE, response.resultCode);
        assertEquals(0, response.realSaveNum);
        assertEquals(APMidasPayAPI.MSG_UNAVAILABLE, response.resultMsg);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachRequestKindReachesTheSdkAsItsOwnKind() throws Exception {
        // Each kind gets a value in its own field, so every assert below shows that the
        // kind-specific field crossed over.
        UnipayMonthRequest month = fill(new UnipayMonthRequest());
        month.serviceCode = "XXJZGW";
        UnipaySubscribeRequest subscribe = fill(new UnipaySubscribeRequest());
        subscribe.productId = "prod-7";
        UnipayGoodsRequest goods = fill(new UnipayGoodsRequest());
        goods.goodsTokenUrl = "token-url";

        binder.payGoods(goods, payCallback);
        startLaunched();
        assertEquals("token-url", ((APMidasGoodsRequest) APMidasPayAPI.lastRequest).goodsTokenUrl);
        // Cleared between payments; otherwise startPayScreen's wait would return at once on the
        // previous request.
        APMidasPayAPI.lastRequest = null;
        binder.payMonth(month, payCallback);
        startLaunched();
        assertEquals("XXJZGW", ((APMidasMonthRequest) APMidasPayAPI.lastRequest).serviceCode);
        APMidasPayAPI.lastRequest = null;
        binder.paySubscribe(subscribe, payCallback);
        startLaunched();
        assertEquals("prod-7", ((APMidasSubscribeRequest) APMidasPayAPI.lastRequest).productId);
        // Each payment yields one response, so waiting for three shows none was lost.
        TestSupport.waitUntil(() -> responses.size() == 3);
    }

    @Test
    public void payNetAnswersTheNetCallback() throws Exception {
        UnipayNetRequest request = fill(new UnipayNetRequest());
        // NET_REQ_MP reaches the SDK as reqType "mp".
        request.reqType = UnipayNetRequest.NET_REQ_MP;
        binder.payNet(request, netCallback);
        startLaunched();
        TestSupport.waitUntil(() -> !netResults.isEmpty());

        assertEquals("mp", ((APMidasNetRequest) APMidasPayAPI.lastRequest).reqType);
        // The unavailable answer arrives through onStateChanged, not through onFailed.
        assertEquals("error " + APMidasPayAPI.RESULT_UNAVAILABLE + " " + APMidasPayAPI.MSG_UNAVAILABLE, netResults.get(0));
    }

    @Test
    public void payWithParametersStartsANewTaskAndAnswersTheServiceCallback() throws Exception {
        binder.setServiceCallBack(serviceCallback);
        // This turns up as extendInfo.isShowNum false on the SDK request.
        binder.setNumberVisible(false);
        // The arguments are openId, openKey, sessionId, sessionType, zoneId, pf, pfKey, acctType
        // and a null last argument; the asserts trace openId, zoneId "3" and acctType "common".
        binder.payGameSimple("oid-2", "okey-2", "openid", "kp_actoken", "3", "pf-b", "pfKey", "common", null);

        // Here the service starts the screen itself. Starting an Activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK, which the assert checks.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MidasMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        startPayScreen(started);
        TestSupport.waitUntil(() -> !flatResults.isEmpty());

        APMidasGameRequest sdkRequest = (APMidasGameRequest) APMidasPayAPI.lastRequest;
        assertFalse(sdkRequest.extendInfo.isShowNum);
        assertEquals("oid-2", sdkRequest.openId);
        assertEquals("3", sdkRequest.zoneId);
        assertEquals("common", sdkRequest.acctType);
        // The flat callback gets resultCode, realSaveNum and resultMsg in the order noted in
        // serviceCallback.
        assertEquals(APMidasPayAPI.RESULT_UNAVAILABLE + "/0/" + APMidasPayAPI.MSG_UNAVAILABLE, flatResults.get(0));
    }

    @Test
    public void payMonthWithServiceCarriesTheServiceFields() throws Exception {
        binder.setServiceCallBack(serviceCallback);
        // serviceCode "SVC", a service name, two resource bytes and the remark "note" all have to
        // arrive on the month request.
        binder.payMonthWithService("oid-3", "okey-3", "openid", "kp_actoken", "1", "pf-c", "pfKey",
                "SVC", "黄钻", new byte[] {1, 2}, "note");
        startPayScreen(Shadows.shadowOf(app).getNextStartedActivity());
        TestSupport.waitUntil(() -> !flatResults.isEmpty());

        APMidasMonthRequest sdkRequest = (APMidasMonthRequest) APMidasPayAPI.lastRequest;
        assertEquals("SVC", sdkRequest.serviceCode);
        assertEquals("黄钻", sdkRequest.serviceName);
        assertEquals("note", sdkRequest.remark);
        assertEquals(2, sdkRequest.resData.length);

        // This also produces a month request, as the cast shows. It carries save value "30", and
        // its remark comes out as an empty string, not "note".
        binder.payGameDefaultZone("oid-3", "okey-3", "openid", "kp_actoken", "pf-c", "pfKey", "SVC", "黄钻", null, "30");
        startPayScreen(Shadows.shadowOf(app).getNextStartedActivity());
        sdkRequest = (APMidasMonthRequest) APMidasPayAPI.lastRequest;
        assertEquals("30", sdkRequest.saveValue);
        assertEquals("", sdkRequest.remark);
    }

    @Test
    public void settingsReachWhatReadsThem() throws Exception {
        assertEquals("1.3.9", binder.getVersion());
        // The sandbox host appears in the H5 init string right away; the environment and log flag
        // show on the SDK's statics after a payment has run.
        binder.setEnvironment("test");
        binder.setLogEnabled(true);
        assertTrue(binder.getH5PayInit().contains("sandbox.pay.example"));
        binder.payGame(fill(new UnipayGameRequest()), payCallback);
        startLaunched();
        assertEquals("test", APMidasPayAPI.env);
        assertTrue(APMidasPayAPI.logEnable);
    }

    @Test
    public void callsMadeThroughTransactReachTheBinder() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The stub checks the interface token first, so every data parcel starts with the
        // descriptor.
        data.writeInterfaceToken(UnipayPlugStub.kDescriptor);
        reply.setDataPosition(0);
        assertTrue(binder.transact(UnipayPlugStub.kTransactionCodeOfgetVersion, data, reply, 0));
        // Rewound before reading; readException consumes the no-exception header the stub writes
        // before the result string.
        reply.setDataPosition(0);
        reply.readException();
        assertEquals("1.3.9", reply.readString());

        data = Parcel.obtain();
        reply = Parcel.obtain();
        data.writeInterfaceToken(UnipayPlugStub.kDescriptor);
        // A 1 before the request marks the parcelable argument as non-null, as AIDL writes it. The
        // request's fields and then the callback binder follow.
        data.writeInt(1);
        fill(new UnipayGameRequest()).writeToParcel(data, 0);
        data.writeStrongBinder(payCallback);
        // Rewound so the stub reads from the start.
        data.setDataPosition(0);
        assertTrue(binder.transact(UnipayPlugStub.kTransactionCodeOfpayGame, data, reply, 0));
        // After crossing the Parcel the service holds an object other than payCallback, yet the
        // answer below still lands in payCallback's list.
        assertFalse(service.callback == payCallback);
        startLaunched();
        TestSupport.waitUntil(() -> !responses.isEmpty());
        assertEquals("oid-1", APMidasPayAPI.lastRequest.openId);
        assertEquals(APMidasPayAPI.MSG_UNAVAILABLE, responses.get(0).resultMsg);

        Parcel net = Parcel.obtain();
        UnipayNetRequest request = fill(new UnipayNetRequest());
        request.reqType = UnipayNetRequest.NET_REQ_QQ;
        request.writeToParcel(net, 0);
        net.setDataPosition(0);
        // A round trip through CREATOR keeps the fields; NET_REQ_QQ reads back as "qq".
        UnipayNetRequest read = (UnipayNetRequest) UnipayNetRequest.CREATOR.createFromParcel(net);
        assertEquals("oid-1", read.openId);
        assertEquals("qq", read.reqType);
    }

    @Test
    public void withNoStoredRequestThePayScreenReportsIt() throws Exception {
        binder.setServiceCallBack(serviceCallback);
        ((MidasApplication) app).setRequest(null);
        Robolectric.buildActivity(MidasMainActivity.class, new Intent(app, MidasMainActivity.class)).setup();
        assertEquals("2/0/请求参数不能为空", flatResults.get(0));
    }

    /** An update server that takes the connection and never answers: the check stays pending. */
    private ServerSocket silentServer() throws Exception {
        // Bound to loopback with a backlog of 50. The test never accepts or writes, so the
        // connection opens but the update check gets no reply and stays pending.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        binder.setBaseUrl("http://127.0.0.1:" + silent.getLocalPort());
        return silent;
    }

    @Test
    public void cancellingTheLoadingDialogOrTheBackKeyReportsTheCancelOnce() throws Exception {
        ServerSocket silent = silentServer();
        binder.payGame(fill(new UnipayGameRequest()), payCallback);
        MidasMainActivity activity = Robolectric.buildActivity(MidasMainActivity.class,
                new Intent(app, MidasMainActivity.class)).setup().get();
        ((android.app.Dialog) ReflectionHelpers.getField(activity, "loadingDialog")).cancel();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Exactly one response per cancel; the cancel and the finishing screen must not both
        // report.
        assertEquals(1, responses.size());

        binder.payGame(fill(new UnipayGameRequest()), payCallback);
        activity = Robolectric.buildActivity(MidasMainActivity.class,
                new Intent(app, MidasMainActivity.class)).setup().get();
        // The back key while waiting takes the same cancel path.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(activity.isFinishing());
        assertEquals(2, responses.size());
        for (UnipayResponse response : responses) {
            // Both cancels answer code 2 with the same cancel message.
            assertEquals(2, response.resultCode);
            assertEquals("支付取消回调", response.resultMsg);
        }
        silent.close();
    }

    @Test
    public void aBindFromAnotherGameClearsThePreviousPayment() throws Exception {
        ServerSocket silent = silentServer();
        binder.payGame(fill(new UnipayGameRequest()), payCallback);
        MidasMainActivity activity = Robolectric.buildActivity(MidasMainActivity.class,
                new Intent(app, MidasMainActivity.class)).setup().get();
        // Rebinding while the same game is in front leaves the waiting pay screen open.
        service.onBind(new Intent());
        assertFalse(activity.isFinishing());

        TestSupport.setForegroundGame(app, "com.example.other");
        // A bind while another package is in front finishes the earlier pay screen.
        service.onBind(new Intent());
        assertTrue(activity.isFinishing());

        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(new ArrayList<>());
        // With an empty task list no foreground package can be found, and onBind must still return
        // a binder.
        assertTrue(service.onBind(new Intent()) instanceof UnipayPlugBinder);
        silent.close();
    }
}
