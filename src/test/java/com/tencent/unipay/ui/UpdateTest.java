/*
 * These Robolectric tests open the payment screens (MidasMainActivity and MidasH5MainActivity)
 * against a local UpdateServer that offers version 2.6.0 either as an OPTIONAL or as a FORCED
 * update. Each test presses buttons on the dialog that appears and then checks which service or
 * install activity was started. Where payment is expected to go on, it also checks that a request
 * reached APMidasPayAPI.lastRequest. setUp gives every test a WIFI network, mounted storage and a
 * fresh random file to serve, and tearDown stops any server and deletes that file.
 */
package com.tencent.unipay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.service.MidasDownloadService;
import com.tencent.unipay.TestSupport;
import com.tencent.unipay.config.UpdateInfoStore;
import com.tencent.unipay.data.MidasApplication;
import com.tencent.unipay.request.UnipayGameRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import updateserver.UpdateServer;

/** The update check against the server stand-in, and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Update types passed to UpdateServer by serve; a FORCED dialog that is declined finishes the
     * activity, while a declined OPTIONAL one goes on to pay.
     */
    private static final int OPTIONAL = 1;
    private static final int FORCED = 2;

    private Application app;
    private UpdateServer server;
    /**
     * The file the server offers; the forced test compares both the downloaded copy and the stored
     * size with its length.
     */
    private File apk;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        TestSupport.setNetwork(app, "WIFI");
        // Storage must be mounted for a download; withNoSdCardTheUpdateIsRefused switches it to
        // removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        apk = File.createTempFile("new", ".apk");
        // 8 MiB plus 123 bytes is 8,388,731 bytes, which is about 8.0001 MiB; the dialog tests
        // expect this to read as 8.00M.
        byte[] bytes = new byte[8 * 1024 * 1024 + 123];
        // A fixed seed gives the same content on every run.
        new Random(7).nextBytes(bytes);
        FileOutputStream out = new FileOutputStream(apk);
        out.write(bytes);
        out.close();
        // The field is static and outlives a test, and the tests treat a non-null value as proof
        // that payment was launched, so it is cleared here.
        APMidasPayAPI.lastRequest = null;
    }

    @After
    public void tearDown() throws Exception {
        // The server is null in tests that never call serve.
        if (server != null) {
            server.stop();
        }
        apk.delete();
    }

    private void serve(int updateType) throws Exception {
        // The port is given as 0, and the address actually in use is read back through getBaseUrl.
        server = new UpdateServer(0, "2.6.0", updateType, apk).start();
        ((MidasApplication) app).setBaseUrl(server.getBaseUrl());
    }

    /** The payment screen as the service starts it for a game's request. */
    private MidasMainActivity startPayment() {
        // The openId is checked later on the request that reaches APMidasPayAPI, to show it is the
        // same request.
        UnipayGameRequest request = new UnipayGameRequest();
        request.openId = "oid-1";
        ((MidasApplication) app).setRequest(request);
        // setup() runs the activity through its start-up lifecycle, and that is what begins the
        // update check.
        return Robolectric.buildActivity(MidasMainActivity.class, new Intent(app, MidasMainActivity.class)).setup().get();
    }

    private AlertDialog waitForDialog(final String text) throws Exception {
        // Only the latest alert dialog is kept, so the wait also checks its text to skip an older
        // dialog. String.valueOf turns a null message into a string that will not match.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A dialog button pressed, and the click handled as the main thread would. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work that the click posted to the main looper, so assertions see its effects.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Where the tests expect the 2.6.0 package to be downloaded and cached.
     */
    private File apkPath() {
        return new File(Environment.getExternalStorageDirectory().getPath() + "/TencentUnipay/download/"
                + "tencentUnipay2.6.0.apk");
    }

    private Intent nextServiceStart() {
        // This takes the intent off the queue, so assertNull after it means no further service was
        // started.
        return Shadows.shadowOf(app).getNextStartedService();
    }

    @Test
    public void optionalUpdateConfirmedOnWifiDownloadsAndGoesOnToPay() throws Exception {
        serve(OPTIONAL);
        startPayment();
        AlertDialog dialog = waitForDialog("是否更新");
        assertTrue(String.valueOf(Shadows.shadowOf(dialog).getMessage()).contains("(8.00M)"));

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Confirming on WIFI starts the download service, and payment still goes on afterwards.
        assertEquals(MidasDownloadService.class.getName(), nextServiceStart().getComponent().getClassName());
        TestSupport.waitUntil(() -> APMidasPayAPI.lastRequest != null);
        assertEquals("oid-1", APMidasPayAPI.lastRequest.openId);
    }

    @Test
    public void optionalUpdateCancelledGoesOnToPay() throws Exception {
        serve(OPTIONAL);
        startPayment();
        press(waitForDialog("是否更新"), DialogInterface.BUTTON_NEGATIVE);
        TestSupport.waitUntil(() -> APMidasPayAPI.lastRequest != null);
        // Cancelling starts no download.
        assertNull(nextServiceStart());
    }

    @Test
    public void optionalUpdateOffWifiShowsTheWifiPrompt() throws Exception {
        // Off WIFI, confirming shows a prompt that starts with the package size instead of
        // downloading.
        TestSupport.setNetwork(app, "MOBILE");
        serve(OPTIONAL);
        startPayment();
        press(waitForDialog("是否更新"), DialogInterface.BUTTON_POSITIVE);
        AlertDialog prompt = waitForDialog("建议您切换到wifi环境后再下载");
        assertTrue(String.valueOf(Shadows.shadowOf(prompt).getMessage()).startsWith("安装包大小约8.00M"));
        assertNull(nextServiceStart());
    }

    @Test
    public void forcedUpdateDownloadsStoresTheSizeAndInstalls() throws Exception {
        serve(FORCED);
        MidasMainActivity activity = startPayment();
        press(waitForDialog("更新后才能继续使用"), DialogInterface.BUTTON_POSITIVE);
        // The upgrade dialog stays open while the download runs.
        assertTrue(activity.upgradeDialog.isShowing());
        Intent start = nextServiceStart();
        assertEquals(MidasDownloadService.class.getName(), start.getComponent().getClassName());

        // Robolectric does not run started services itself, so the service is built from the
        // captured intent and given a start command here.
        Robolectric.buildService(MidasDownloadService.class, start).create().startCommand(0, 1);
        final ProgressBar bar = activity.progressBar;
        // A one-element array lets the lambda update the highest progress seen while polling.
        final int[] maxProgress = {0};
        TestSupport.waitUntil(() -> {
            maxProgress[0] = Math.max(maxProgress[0], bar.getProgress());
            // peek leaves the intent queued for the getNextStartedActivity call below.
            return Shadows.shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apkPath()), install.getData());
        assertEquals(apk.length(), apkPath().length());
        // The download records the package size under its version, and the cache tests rely on
        // that value.
        assertEquals(apk.length(), (long) UpdateInfoStore.getInstance(app).getVersionSize("2.6.0"));
        assertTrue("progress advanced", maxProgress[0] > 0);
        // A forced update never launches payment.
        assertNull(APMidasPayAPI.lastRequest);

        // Without this reset, the finished first screen's dialog could satisfy the wait below.
        ShadowAlertDialog.reset();
        startPayment();
        press(waitForDialog("更新后才能继续使用"), DialogInterface.BUTTON_POSITIVE);
        // The second attempt installs the cached file of matching size without downloading again.
        assertEquals(Uri.fromFile(apkPath()), Shadows.shadowOf(app).getNextStartedActivity().getData());
        assertNull(nextServiceStart());
    }

    @Test
    public void forcedUpdateDeclinedLeaves() throws Exception {
        serve(FORCED);
        MidasMainActivity activity = startPayment();
        press(waitForDialog("更新后才能继续使用"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCachedApkOfTheStoredSizeIsInstalledWithoutADownload() throws Exception {
        serve(FORCED);
        apkPath().getParentFile().mkdirs();
        // The cached file is 100 bytes and the stored size is also 100, so the two match.
        new FileOutputStream(apkPath()).write(new byte[100]);
        UpdateInfoStore.getInstance(app).setVersionSize("2.6.0", 100);
        startPayment();
        press(waitForDialog("更新后才能继续使用"), DialogInterface.BUTTON_POSITIVE);

        assertEquals(Uri.fromFile(apkPath()), Shadows.shadowOf(app).getNextStartedActivity().getData());
        assertNull(nextServiceStart());
    }

    @Test
    public void aCachedApkOfAnotherSizeIsDeletedAndDownloadedAgain() throws Exception {
        serve(FORCED);
        apkPath().getParentFile().mkdirs();
        new FileOutputStream(apkPath()).write(new byte[100]);
        // The stored size of 99 differs from the 100-byte file, so the file is deleted and
        // downloaded again.
        UpdateInfoStore.getInstance(app).setVersionSize("2.6.0", 99);
        startPayment();
        press(waitForDialog("更新后才能继续使用"), DialogInterface.BUTTON_POSITIVE);

        assertFalse(apkPath().exists());
        assertNotNull(nextServiceStart());
    }

    @Test
    public void withNoSdCardTheUpdateIsRefused() throws Exception {
        serve(FORCED);
        MidasMainActivity activity = startPayment();
        // Storage is removed after the screen has opened, so the check happens when the button is
        // pressed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        press(waitForDialog("更新后才能继续使用"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("没有sd卡,没法更新", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedCheckGoesOnToPay() throws Exception {
        ((MidasApplication) app).setBaseUrl("http://127.0.0.1:9");
        startPayment();
        TestSupport.waitUntil(() -> APMidasPayAPI.lastRequest != null);

        // an environment with no host: the check fails and its thread ends without a crash
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions from the check's background thread instead of letting them go
        // unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        ((MidasApplication) app).setBaseUrl(null);
        ((MidasApplication) app).setEnvironment("staging");
        // Cleared so that the wait below sees the second payment rather than the first.
        APMidasPayAPI.lastRequest = null;
        startPayment();
        TestSupport.waitUntil(() -> APMidasPayAPI.lastRequest != null);
        // Gives the check thread time to finish after payment has started.
        Thread.sleep(200);
        // The old handler is restored before the assertion, so a failure cannot leave the test's
        // handler in place.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void theH5ScreenOffersTheUpdateWithItsOwnDialogs() throws Exception {
        serve(OPTIONAL);
        // Opened with no request set; the H5 screen runs its own update check.
        Robolectric.buildActivity(MidasH5MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        press(waitForDialog("是否更新"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MidasDownloadService.class.getName(), nextServiceStart().getComponent().getClassName());

        // Stopped here because serve replaces the field, and tearDown only stops the last server.
        server.stop();
        serve(FORCED);
        MidasH5MainActivity h5 = Robolectric.buildActivity(MidasH5MainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        press(waitForDialog("更新后才能继续使用"), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(h5.isFinishing());
    }

    @Test
    public void theH5ScreenInstallsACachedApkAndGoesOnWhenTheCheckFails() throws Exception {
        serve(FORCED);
        apkPath().getParentFile().mkdirs();
        new FileOutputStream(apkPath()).write(new byte[100]);
        UpdateInfoStore.getInstance(app).setVersionSize("2.6.0", 100);
        Robolectric.buildActivity(MidasH5MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        press(waitForDialog("更新后才能继续使用"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.fromFile(apkPath()), Shadows.shadowOf(app).getNextStartedActivity().getData());
        assertNull(nextServiceStart());

        ((MidasApplication) app).setBaseUrl("http://127.0.0.1:9");
        final MidasH5MainActivity h5 = Robolectric.buildActivity(MidasH5MainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        // The test counts a non-null storage field as the screen having gone on past the failed
        // check.
        TestSupport.waitUntil(() -> h5.storage != null);
    }
}
