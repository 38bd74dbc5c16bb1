/*
 * Runs MidasH5MainActivity against a local update server that serves a small PNG, and plays the
 * page's side of the bridge. call() raises the alert that WsjJSBridge would, and answer() parses
 * the javascript: reply the activity loads back into the WebView. Each bridge message is a JSON
 * object with func, params and __callback_id, URL-encoded behind the "wsj_js_bridge_" prefix. Each
 * reply is a WsjJSBridge._handleMsgFromWsj script carrying the same callback id. setUp clears the
 * singletons and points the application at the server before every test.
 */
package com.tencent.unipay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasNetRequest;
import com.tencent.unipay.R;
import com.tencent.unipay.RecordingWebView;
import com.tencent.unipay.TestSupport;
import com.tencent.unipay.common.PreferenceStore;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.data.PayInfo;
import com.tencent.unipay.ui.login.LoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.List;

import updateserver.UpdateServer;

/** The H5 app, with the test doing the page's part (its alerts). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class H5AppTest {
    private Application app;
    private UpdateServer server;
    private File picture;
    private MidasH5MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // Singletons filled by earlier tests would carry their state into this one; clearing them
        // gives each test the start of a fresh process.
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        TestSupport.setNetwork(app, "WIFI");
        picture = File.createTempFile("icon", ".png");
        // The picture is 96 by 64; aPictureIsFetchedAndScaledBeforeThePayment expects 48 by 48, so
        // the scaling does not keep the aspect ratio.
        Bitmap bitmap = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The server serves this file under /apk/ by its name, which the payGame tests use as
        // resUrl.
        server = new UpdateServer(0, "2.5.0", 1, picture).start();
        ((MidasApplication) app).setBaseUrl(server.getBaseUrl());
        APMidasPayAPI.lastRequest = null;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        picture.delete();
    }

    private List<String> loaded() {
        // URLs are listed in load order: the page first, then every script including replies, so
        // the last entry is the newest reply.
        return ((RecordingWebView) Shadow.extract(webView)).loaded;
    }

    /** The launcher started; its update check done and the page's store ready. */
    private void start() throws Exception {
        activity = Robolectric.buildActivity(MidasH5MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        webView = activity.findViewById(R.id.mWebView);
        // The tests take the activity's storage being set as the point where the bridge is ready
        // to take calls.
        TestSupport.waitUntil(() -> activity.storage != null);
    }

    /** The page calls the bridge: WsjJSBridge raises this alert. */
    private void call(String func, JSONObject params, String callbackId) throws Exception {
        JSONObject message = new JSONObject();
        message.put("func", func);
        // params travels as a JSON string nested inside the message, not as an object.
        message.put("params", params.toString());
        message.put("__callback_id", callbackId);
        // The result's receiver does nothing; only whether the alert was handled matters here.
        JsResult result = new JsResult(r -> { });
        boolean handled = Shadows.shadowOf(webView).getWebChromeClient().onJsAlert(webView, webView.getUrl(),
                "wsj_js_bridge_" + URLEncoder.encode(message.toString(), "UTF-8"), result);
        assertTrue(handled);
    }

    /** What the page's callback got last, after checking it went to the given callback id. */
    private JSONObject answer(String callbackId) {
        String script = loaded().get(loaded().size() - 1);
        assertTrue(script, script.contains("'__callback_id':'" + callbackId + "'"));
        // Cuts from just after "'params':" (9 characters) to the final "}))". For example,
        // ...'params':{"version":"2.5.0"}})) leaves {"version":"2.5.0"}.
        String params = script.substring(script.indexOf("'params':") + 9, script.lastIndexOf("}))"));
        try {
            return new JSONObject(params);
        } catch (Exception e) {
            // A reply whose params are not JSON fails with the whole script as the message.
            throw new AssertionError(script);
        }
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    @Test
    public void startLoadsThePageWithTheFirstLaunchFlagOnce() throws Exception {
        start();
        // The first start adds isFirstLaunch=1 and then injects the bridge script; the second
        // start in the same test loads the plain URL, so the flag is remembered after the first
        // launch.
        assertEquals("https://pay.example/midas/ipayapp/index.html?isFirstLaunch=1", loaded().get(0));
        assertTrue(loaded().get(1).startsWith("javascript:(function(){if(window.WsjJSBridge)"));
        activity.finish();

        start();
        assertEquals("https://pay.example/midas/ipayapp/index.html", loaded().get(0));
    }

    @Test
    public void bridgeCallsAreAnsweredOnTheirCallbackId() throws Exception {
        start();
        call("getVersion", json("{}"), "7");
        // The version answered is the one the update server was started with, "2.5.0".
        assertEquals("2.5.0", answer("7").getString("version"));

        // An alert without the bridge prefix is not handled, so the WebView treats it as an
        // ordinary alert.
        assertFalse(Shadows.shadowOf(webView).getWebChromeClient().onJsAlert(webView, webView.getUrl(), "100%",
                new JsResult(r -> { })));
        call("foo", json("{}"), "8");
        // An unknown function name answers -1001 with "version not support".
        assertEquals("-1001", answer("8").getString("resultCode"));
        assertEquals("version not support", answer("8").getString("resultMsg"));

        call("launchTime", json("{}"), "9");
        // launchTime answers PayInfo's amount as launchTime, network type 4 for the Wi-Fi set in
        // setUp, and the server's app version.
        assertTrue(loaded().contains(
                "javascript:(window.WsjJSBridge && window.WsjJSBridge._handleMsgFromWsj({'__msg_type':'callback','__callback_id':'9','params':"
                        + new JSONObject().put("launchTime", PayInfo.getInstance().getAmount()).put("netWorkType", 4)
                                .put("appVersion", "2.5.0") + "}))"));
    }

    @Test
    public void launchNewWebOpensTheCreditsPageOnlyWithANewUrl() throws Exception {
        start();
        call("launchNewWeb", json("{'newUrl':'http://pay.example/credits.html'}"), "3");
        Intent credits = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MIdasH5CreditsActivity.class.getName(), credits.getComponent().getClassName());
        assertEquals("http://pay.example/credits.html", credits.getStringExtra("url"));

        // Without newUrl nothing is started and the page gets resultCode "-1". That reply is
        // second to last because another script is loaded after it.
        call("launchNewWeb", json("{}"), "4");
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(loaded().get(loaded().size() - 2).contains("'params':{\"resultCode\":\"-1\"}"));
    }

    @Test
    public void payGoodsFromThePageReachesTheSdkAndItsAnswerThePage() throws Exception {
        start();
        // The single quotes parse because org.json's JSONObject reads them leniently.
        call("payGoods", json("{'offerId':'145','openId':'oid-9','openKey':'okey-9','saveValue':'10',"
                + "'prodcutId':'p-9','tokenType':1,'resId':'plain','acctType':'common'}"), "11");
        // The payment completes on other threads, so the test waits until the reply for id 11 is
        // the latest load.
        TestSupport.waitUntil(() -> loaded().get(loaded().size() - 1).contains("'__callback_id':'11'"));

        APMidasGoodsRequest request = (APMidasGoodsRequest) APMidasPayAPI.lastRequest;
        assertEquals("145", request.offerId);
        assertEquals("oid-9", request.openId);
        assertEquals("okey-9", request.openKey);
        assertEquals("10", request.saveValue);
        // Every field passes unchanged, including prodcutId as the SDK request spells it.
        assertEquals("p-9", request.prodcutId);
        assertEquals(1, request.tokenType);
        assertEquals("common", request.acctType);
        // The SDK's unavailable code and a realSaveNum of 0 go back to the page.
        assertEquals(APMidasPayAPI.RESULT_UNAVAILABLE, answer("11").getInt("resultCode"));
        assertEquals(0, answer("11").getInt("realSaveNum"));
    }

    @Test
    public void aPictureIsFetchedAndScaledBeforeThePayment() throws Exception {
        start();
        // resUrl points at the served picture, which is downloaded before the request reaches the
        // SDK.
        call("payGame", json("{'openId':'oid-5','resUrl':'" + server.getBaseUrl() + "/apk/" + picture.getName() + "'}"), "12");
        TestSupport.waitUntil(() -> APMidasPayAPI.lastRequest != null);

        byte[] stored = APMidasPayAPI.lastRequest.resData;
        Bitmap scaled = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // 96 by 64 in, 48 by 48 out.
        assertEquals(48, scaled.getWidth());
        assertEquals(48, scaled.getHeight());
        assertEquals("oid-5", APMidasPayAPI.lastRequest.openId);
    }

    @Test
    public void aPictureThatFailsToDownloadAnswersMinusOne() throws Exception {
        start();
        call("payGame", json("{'resUrl':'" + server.getBaseUrl() + "/apk/missing.png'}"), "13");
        TestSupport.waitUntil(() -> loaded().get(loaded().size() - 1).contains("'__callback_id':'13'"));
        // A missing file fails the download, and the page gets resultCode "-1".
        assertEquals("-1", answer("13").getString("resultCode"));

        // Robolectric normally decodes any bytes; turning that off makes pom.xml's text decode to
        // null, which drives the undecodable-picture path.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a device's decoder gives null for text
        UpdateServer text = new UpdateServer(0, "2.5.0", 1, new File("pom.xml")).start();
        call("payGame", json("{'resUrl':'" + text.getBaseUrl() + "/apk/pom.xml'}"), "14");
        TestSupport.waitUntil(() -> loaded().get(loaded().size() - 1).contains("'__callback_id':'14'"));
        text.stop();
        assertEquals("-1", answer("14").getString("resultCode"));
        // Neither failed picture led to a payment.
        assertNull(APMidasPayAPI.lastRequest);
    }

    @Test
    public void loginGoesToSignInOrToTheStoredLogin() throws Exception {
        start();
        call("login", json("{'shouldLogin':true}"), "20");
        // With shouldLogin true the reply "-5" arrives asynchronously, hence the wait.
        TestSupport.waitUntil(() -> loaded().get(loaded().size() - 1).contains("'__callback_id':'20'"));
        assertTrue(loaded().contains(
                "javascript:(window.WsjJSBridge && window.WsjJSBridge._handleMsgFromWsj({'__msg_type':'callback','__callback_id':'20','params':{\"resultCode\":\"-5\"}}))"));

        call("login", json("{'shouldLogin':false}"), "21");
        // Without a stored login, hasLogin is false.
        assertFalse(answer("21").getBoolean("hasLogin"));

        PreferenceStore store = new PreferenceStore();
        // validity is a time in milliseconds; one minute ahead keeps the saved login valid, so it
        // is read back as openId, openKey and qq.
        store.putValue(app, "validity", String.valueOf(System.currentTimeMillis() + 60000));
        store.saveLoginInfo(app, "oid-7", "okey-7", "pf", "12345");
        call("login", json("{'shouldLogin':false}"), "22");
        assertEquals("oid-7", answer("22").getString("openId"));
        assertEquals("okey-7", answer("22").getString("openKey"));
        assertEquals("12345", answer("22").getString("qq"));

        // logout answers "0", sets loginState to "false" and empties the stored openId.
        call("logout", json("{}"), "23");
        assertEquals("0", answer("23").getString("resultCode"));
        assertEquals("false", store.getValue(app, "loginState"));
        assertEquals("", store.getValue(app, "openId"));
    }

    @Test
    public void aCancelledSignInAnswersMinusSix() throws Exception {
        start();
        call("login", json("{'shouldLogin':true}"), "24");
        // uiListener is private to LoginManager; calling its onCancel acts as the sign-in being
        // cancelled, which answers "-6" to the pending call.
        com.tencent.tauth.IUiListener listener = ReflectionHelpers.getField(LoginManager.getInstance(activity), "uiListener");
        listener.onCancel();
        assertTrue(loaded().get(loaded().size() - 1).contains("{\"resultCode\":\"-6\"}"));
    }

    @Test
    public void changeForQqNeedsAStoredLoginThatIsStillValid() throws Exception {
        start();
        call("changeForQQ", json("{}"), "29");
        // With no stored login, qq is empty and no request is sent.
        assertEquals("", answer("29").getString("qq"));
        assertNull(APMidasPayAPI.lastRequest);

        PreferenceStore store = new PreferenceStore();
        store.saveLoginInfo(app, "oid-8", "okey-8", "pf", "555");
        // A validity one second in the past makes changeForQQ answer 1002.
        store.putValue(app, "validity", String.valueOf(System.currentTimeMillis() - 1000));
        call("changeForQQ", json("{}"), "30");
        assertEquals("1002", answer("30").getString("resultCode"));

        store.putValue(app, "validity", String.valueOf(System.currentTimeMillis() + 60000));
        // With a validity still in the future, a net request goes out with the stored openId and
        // openKey, and the SDK's unavailable code returns to the page.
        call("changeForQQ", json("{}"), "31");
        TestSupport.waitUntil(() -> APMidasPayAPI.lastRequest != null);
        APMidasNetRequest request = (APMidasNetRequest) APMidasPayAPI.lastRequest;
        assertEquals("oid-8", request.openId);
        assertEquals("okey-8", request.openKey);
        assertEquals(APMidasPayAPI.RESULT_UNAVAILABLE, answer("31").getInt("resultCode"));
    }

    @Test
    public void backGoesThroughHistoryAndLeavesOnASecondPress() throws Exception {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Shadows.shadowOf(webView).setCanGoBack(true);
        // When the WebView can go back, the back key goes back in page history and the activity
        // stays open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, Shadows.shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        Shadows.shadowOf(webView).setCanGoBack(false);
        // With no history, the first press only shows the press-again toast; the second press
        // finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次返回键退出星河充值", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCreditsPageOpensItsUrlAndGoesBackThroughHistory() throws Exception {
        Intent intent = new Intent(app, MIdasH5CreditsActivity.class).putExtra("url", "http://pay.example/credits.html");
        MIdasH5CreditsActivity credits = Robolectric.buildActivity(MIdasH5CreditsActivity.class, intent).setup().get();
        webView = credits.findViewById(R.id.mWebView);
        // The credits activity loads its "url" extra as its first page.
        assertEquals("http://pay.example/credits.html", loaded().get(0));

        Shadows.shadowOf(webView).setCanGoBack(true);
        // onKeyDown returns true when it used the back key for goBack.
        assertTrue(credits.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, Shadows.shadowOf(webView).getGoBackInvocations());
        assertFalse(credits.isFinishing());
    }
}
