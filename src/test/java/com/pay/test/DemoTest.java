/*
 * Drives the demo Activity, the plug-in login screen and the test MainActivity under Robolectric,
 * and reads what each pay button sent through the static APMidasPayAPI.lastRequest. It also checks
 * MessageDialog and PreferenceStore directly. Because lastRequest is static, setUp clears it
 * before each test, so an assertion never sees a request left by an earlier test. Most tests start
 * the demo through startDemo, which supplies the uin and skey extras that the goods request later
 * carries as openId and openKey.
 */
package com.pay.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solvevio.sdk.solveVioSDKVersion;
import com.solvevio.sdk.solveVioSDKVersion5;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.midas.test.MainActivity;
import com.tencent.unipay.R;
import com.tencent.unipay.common.MessageDialog;
import com.tencent.unipay.common.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The demo screens and the shared dialog and store. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    /**
     * Set only by startDemo, so click and any use of the demo as a dialog context need startDemo
     * to run first.
     */
    private AndroidPaySDKPluginDemo demo;

    @Before
    public void setUp() {
        APMidasPayAPI.lastRequest = null;
    }

    private void startDemo() {
        // These two extras are the login values the demo reads; once the config path is active,
        // the goods test expects "10001" and "sk-1" back as openId and openKey.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidPaySDKPluginDemo.class)
                .putExtra("uin", "10001").putExtra("skey", "sk-1");
        // setup() takes the Activity through create, start and resume, so its views and click
        // listeners exist before any click.
        demo = Robolectric.buildActivity(AndroidPaySDKPluginDemo.class, intent).setup().get();
    }

    private void click(int id) {
        // performClick runs the listener synchronously, so lastRequest can be read as soon as this
        // returns.
        demo.findViewById(id).performClick();
    }

    @Test
    public void goodsPayUsesTheConfigOnlyAfterTheReloadRadio() {
        startDemo();
        // With the default radio choice, the goods request goes out with an empty openId, which
        // shows the intent's login values are not used yet.
        click(R.id.unipay_btn_goodspay);
        assertEquals("", APMidasPayAPI.lastRequest.openId);

        ((RadioButton) demo.findViewById(R.anim.unipay_anim_in_from_right)).setChecked(true);
        // After the radio button under that id is checked, the same button sends the intent's uin
        // and skey, the fixed offer, pf and token type 1, and sets the SDK environment to "test".
        click(R.id.unipay_btn_goodspay);
        APMidasGoodsRequest goods = (APMidasGoodsRequest) APMidasPayAPI.lastRequest;
        assertEquals("10001", goods.openId);
        assertEquals("sk-1", goods.openKey);
        assertEquals("YOUR_OFFER_ID", goods.offerId);
        assertEquals("huyu_m-2001-android", goods.pf);
        assertEquals(1, goods.tokenType);
        assertEquals("test", APMidasPayAPI.env);

        // The fourth goods button sends token type 2, a fixed product id and a save value of "1".
        click(R.id.unipay_btn_goodspay4);
        goods = (APMidasGoodsRequest) APMidasPayAPI.lastRequest;
        assertEquals(2, goods.tokenType);
        assertEquals("GD2015070211051507158226", goods.prodcutId);
        assertEquals("1", goods.saveValue);
    }

    @Test
    public void theOtherPayButtonsLaunchTheirRequests() {
        startDemo();
        click(R.id.unipay_btn_monthpay);
        // The cast throws if the month button sent some other request kind, so the cast also
        // checks the kind.
        assertEquals("XXJZGW", ((APMidasMonthRequest) APMidasPayAPI.lastRequest).serviceCode);

        click(R.id.payBtn);
        APMidasGameRequest game = (APMidasGameRequest) APMidasPayAPI.lastRequest;
        assertEquals("20", game.saveValue);
        // resId carries the drawable resource the SDK shows as the logo.
        assertEquals(R.drawable.unipay_midas_logo, game.resId);

        click(R.id.unipay_btn_web);
        assertEquals("http://youxi.vip.qq.com/m/act/100692648/index.html",
                APMidasPayAPI.lastRequest.mpInfo.discountUrl);

        // Cleared by hand so the two buttons below can be shown to send nothing: if either
        // launched a request, lastRequest would no longer be null.
        APMidasPayAPI.lastRequest = null;
        click(R.id.unipay_btn_goodspay2);
        click(R.id.unipay_btn_goodspay3);
        assertEquals(null, APMidasPayAPI.lastRequest);
    }

    @Test
    public void pluginLoginChecksItsFieldsThenAsksTheSignInHelper() {
        PluginLogin login = Robolectric.buildActivity(PluginLogin.class).setup().get();
        Button button = login.findViewById(R.id.unipay_login_btn);
        // With both fields empty the first check fires. Each later press fills one more field, so
        // the three messages show the order of the checks: name, then password, then the sign-in
        // helper's answer for this input.
        button.performClick();
        assertEquals("您都还没有输帐号!", message());

        ((EditText) login.findViewById(R.id.unipay_login_name)).setText("10001");
        button.performClick();
        assertEquals("不输密码不给登录!", message());

        ((EditText) login.findViewById(R.id.unipay_login_pswd)).setText("secret");
        button.performClick();
        assertEquals("输入参数有误，请检查。。", message());
    }

    private static String message() {
        // Reads whichever AlertDialog was shown last, so each call must come right after the click
        // that should have raised it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    @Test
    public void midasTestActivityInitialisesTheSdk() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Initialising the SDK leaves the Activity itself as the SDK's static context.
        assertSame(activity, APMidasPayAPI.context);
    }

    @Test
    public void signInVersionIsReadAsANumber() {
        // Both version classes must report the sign-in version as the number 1.
        assertEquals(1, solveVioSDKVersion.getWloginVersion());
        assertEquals(1, solveVioSDKVersion5.getWloginVersion());
    }

    @Test
    public void messageDialogShowsTitleMessageAndOneClosingButton() {
        startDemo();
        MessageDialog.show(demo, "标题", "内容");
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.unipay_id_DialogTittle)).getText().toString());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.unipay_id_DialogMessage)).getText().toString());
        // The cancel and neutral buttons are hidden, which leaves the ensure button as the only
        // way to close the dialog.
        assertFalse(dialog.findViewById(R.id.unipay_id_DialogCancel).isShown());
        assertFalse(dialog.findViewById(R.id.unipay_id_DialogNeutral).isShown());
        Button ok = dialog.findViewById(R.id.unipay_id_DialogEnsure);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // The dismissal is posted to the main looper, so idle() drains it before isShowing is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginInfoIsStoredEncodedAndReadBackOnlyWhileLoggedIn() {
        PreferenceStore store = new PreferenceStore();
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The arguments are openId, openKey, pf and uin; the asserts read "okey" back under
        // "openKey" and "12345" under "uin".
        store.saveLoginInfo(context, "oid", "okey", "pf", "12345");
        assertEquals("okey", store.getValue(context, "openKey"));
        assertEquals("12345", store.getValue(context, "uin"));
        // The raw "Unipay" preference entry checked here does not contain the plain openKey text,
        // so the value is stored encoded and decoded by getValue.
        assertFalse(context.getSharedPreferences("Unipay", 0).getString("oid", "").contains("okey"));

        // Once loginState is "false", getValue answers null for the login fields.
        store.putValue(context, "loginState", "false");
        assertEquals(null, store.getValue(context, "openKey"));
        assertEquals(null, store.getValue(context, "uin"));
    }
}
