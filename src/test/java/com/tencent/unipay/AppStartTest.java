/*
 * Starts the update server on a free port serving pom.xml, sets a Wi-Fi network and a foreground
 * game, binds the plug-in service and points its binder at the server. It then launches
 * MidasH5MainActivity as the launcher would. The WebView loads recorded by RecordingWebView show
 * that the page URL is loaded first and a javascript: script after it. The printed lines only help
 * when reading a run; the asserts at the end are the checks.
 */
package com.tencent.unipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.tencent.unipay.plug.UnipayPlugBinder;
import com.tencent.unipay.plug.UnipayPulgService;
import com.tencent.unipay.ui.MidasH5MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.List;

import updateserver.UpdateServer;

/**
 * The README's start: Android's part only. A game binds the plug-in service and points it at the
 * update server stand-in, then the launcher Activity starts; prints what the screen loaded and
 * what the binder answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class AppStartTest {
    @Test
    public void launcherLoadsPageAndBinderAnswers() throws Exception {
        // Port 0 lets the system pick a free port, and getBaseUrl reports the port it chose.
        UpdateServer server = new UpdateServer(0, "2.5.0", 1, new File("pom.xml")).start();
        TestSupport.setNetwork(RuntimeEnvironment.getApplication(), "WIFI");
        TestSupport.setForegroundGame(RuntimeEnvironment.getApplication(), "com.example.game");

        UnipayPulgService service = Robolectric.buildService(UnipayPulgService.class).create().get();
        // onBind is called directly instead of going through bindService, so the returned object
        // is the binder itself and can be cast.
        UnipayPlugBinder binder = (UnipayPlugBinder) service.onBind(new Intent());
        binder.setBaseUrl(server.getBaseUrl());
        System.out.println("binder getVersion: " + binder.getVersion());
        System.out.println("binder getH5PayInit: " + binder.getH5PayInit());

        MidasH5MainActivity activity = Robolectric.buildActivity(MidasH5MainActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        WebView webView = activity.findViewById(R.id.mWebView);
        // Shadow.extract returns the RecordingWebView shadow installed by @Config, which lists
        // every URL given to loadUrl in order.
        List<String> loaded = ((RecordingWebView) Shadow.extract(webView)).loaded;
        System.out.println("screen loaded: " + loaded.get(0));
        System.out.println("then ran: " + loaded.get(1).substring(0, 60) + "...");
        // The server is stopped before the asserts, so a failed assertion does not leave it
        // running.
        server.stop();

        // The binder answers "1.3.9" although the server was started with "2.5.0", so this version
        // is not taken from the server.
        assertEquals("1.3.9", binder.getVersion());
        assertTrue(loaded.get(0), loaded.get(0).startsWith("https://pay.example/midas/ipayapp/index.html"));
        assertTrue(loaded.get(1).startsWith("javascript:"));
    }
}
