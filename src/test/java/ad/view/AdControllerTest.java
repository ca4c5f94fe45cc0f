/*
 * Drives a whole AdController in test mode from outside its package, against Robolectric's shadow
 * web view. Each test calls show or showFile and flushes the main looper so posted notices reach
 * the recording listener. It then plays the web view's part by hand, firing the client's
 * page-finished or error callback and invoking the page interface by reflection. The heard list
 * records the listener's events in order, and the latest toast shows which error code test mode
 * reported.
 */
package ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ad.view.internal.AdCallback;
import ad.view.internal.AdController;

/** Drives the ad view from outside its package, as the README example does. */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    private static final String HTML = "<html><body>ad</body></html>", BASE = "https://ads.example/";
    /**
     * The show script is this prefix, then the JSON argument, then the three characters ');'.
     */
    private static final String PREFIX = "javascript:ShowAdBefore('";
    private final List<String> heard = new ArrayList<>();
    private AdController controller;
    private WebView webView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Spot id spot-7 and test mode on, so errors also raise a toast naming the code and the
        // spot.
        controller = new AdController(activity, "spot-7", new AdCallback() {
            @Override
            public void showAd() { heard.add("loaded"); }

            @Override
            public void onShown() { heard.add("shown"); }

            @Override
            public void onClosed() { heard.add("closed"); }

            @Override
            public void onError() { heard.add("error"); }
        }, true);
        // The web view is the layout's only child.
        webView = (WebView) controller.createLayout(activity).getChildAt(0);
    }

    private void idle() {
        // Runs every notifier posted to the main looper; without it, heard stays empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pageCall(String name) throws Exception {
        // Fetches the object registered under AdView and calls its method as the page would.
        Object page = shadowOf(webView).getJavascriptInterface("AdView");
        Method method = page.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(page);
    }

    /**
     * With contain false and action true the detail matches, so conditions(false) passes and
     * conditions(true) fails.
     */
    private JSONObject conditions(boolean contain) throws Exception {
        return new JSONObject("{\"operator\":\"and\",\"not\":false,\"conditions\":[{\"operator\":\"or\",\"not\":false,"
                + "\"conditionDetails\":[{\"ct\":1,\"nm\":\"age\",\"contain\":" + contain + ",\"action\":true}]}]}");
    }

    @Test
    public void adIsLoadedShownAndClosed() throws Exception {
        // Rect(10, 20, 330, 70) should reach the script as left 10 and width 320;
        // conditions(false) lets the ad through.
        controller.show(HTML, BASE, conditions(false), new Rect(10, 20, 330, 70), true, false, false, 1.5f);
        idle();
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals(HTML, load.data);
        assertEquals(BASE, load.baseUrl);

        // Plays the page finishing its load, which marks the ad loaded and runs the show task.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, BASE);
        idle();
        assertEquals(List.of("loaded"), heard);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(PREFIX) && script.endsWith("');"));
        // Strips the prefix and the trailing ');' to parse the JSON argument.
        JSONObject args = new JSONObject(script.substring(PREFIX.length(), script.length() - 3));
        assertEquals("spot-7", args.getString("spot"));
        assertEquals(10, args.getJSONObject("bounds").getInt("left"));
        assertEquals(320, args.getJSONObject("bounds").getInt("width"));
        assertTrue(args.getBoolean("hasBorder"));
        assertEquals(1.5, args.getDouble("scale"), 0);

        pageCall("shown");
        pageCall("closed");
        idle();
        assertEquals(List.of("loaded", "shown", "closed"), heard);
    }

    @Test
    public void showScriptFailureEndsInErrorAndClose() {
        // A NaN scale can't go into the show script's JSON, so the show task fails after loading:
        // loaded, then error with UNKNOWN, then closed.
        controller.show(HTML, BASE, null, new Rect(0, 0, 320, 50), false, true, false, Float.NaN);
        idle();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, BASE);
        idle();
        assertEquals(List.of("loaded", "error", "closed"), heard);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("UNKNOWN"));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void loadFailureReachesTheListenerWithTheTestModeToast() {
        controller.show(HTML, BASE, null, new Rect(0, 0, 320, 50), false, true, false, 1f);
        idle();
        // A load error becomes NETWORK; no loaded notice comes before it, so error is all the
        // listener hears.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup failed", BASE);
        idle();
        assertEquals(List.of("error"), heard);
        String toast = ShadowToast.getTextOfLatestToast().toString();
        assertTrue(toast, toast.contains("NETWORK") && toast.contains("spot-7"));
    }

    @Test
    public void adWhoseConditionsFailIsNotShown() throws Exception {
        // conditions(true) fails, so the HTML is never loaded and the error is NOT_DELIVERY_AD.
        controller.show(HTML, BASE, conditions(true), new Rect(0, 0, 320, 50), false, true, false, 1f);
        idle();
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());
        assertEquals(List.of("error"), heard);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NOT_DELIVERY_AD"));
    }

    @Test
    public void contentFileIsLoaded() throws Exception {
        File file = File.createTempFile("content", ".html");
        Files.write(file.toPath(), "<p>広告</p>".getBytes(StandardCharsets.UTF_8));
        controller.showFile(file.getPath(), BASE, null, new Rect(0, 0, 320, 50), false, true, false, 1f);
        idle();
        assertEquals("<p>広告</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);

        // A missing file can't be read, so this showFile ends in one error before anything loads.
        controller.showFile(new File(file.getParentFile(), "missing.html").getPath(), BASE, null, new Rect(), false, true, false, 1f);
        idle();
        assertEquals(List.of("error"), heard);
        file.delete();
    }
}
