/*
 * Tests TopActivity under Robolectric against a new local AppServer for each test. setUp clears
 * AppCommon's static instance by reflection and starts the server before any activity is built, so
 * each test's activities work from a fresh AppCommon. The tests click views, then read the
 * intents, dialogs and toasts that the shadows record. The nend test swaps in a server for
 * provider 2 and waits until AppCommon reports it. It then drives the loadedFlags and
 * adLoadedFlags bookkeeping through e, h and isAdReady with plain l views.
 */
package com.nordavex.android.diagnosis.previouslife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import appserver.AppServer;
import net.nend.android.l;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {
    private Application app;
    /**
     * serve() replaces this field, so tearDown always stops the server that was started last.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // AppCommon is a singleton that fetches the ad settings once: each test starts a new one
        Field instance = AppCommon.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first argument is null because instance is a static field.
        instance.set(null, null);
        // Each test starts with provider 1 unless it calls serve again.
        serve(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app server stand-in, serving the given banner ad provider (1 i-mobile, 2 nend). */
    private void serve(int adProvider) throws Exception {
        // The old server is stopped before the new one starts. useAsProxy then points the HTTPS
        // proxy at the new tunnel's port, and the old server would otherwise keep its port and
        // threads.
        if (server != null)
            server.stop();
        server = new AppServer(adProvider, 1, true);
        server.useAsProxy();
    }

    private TopActivity start(Intent intent) {
        return Robolectric.buildActivity(TopActivity.class, intent).setup().get();
    }

    private TextView text(TopActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void launcherOpensTheQuestionnaireAndOptionsMoveToTheNextQuestion() throws Exception {
        // This checks that the manifest's launcher resolves to TopActivity itself, not to some
        // other entry screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TopActivity.class.getName(), launch.getComponent().getClassName());
        TopActivity activity = start(launch);

        assertEquals("あなたがふと懐かしいと感じるのはどの風景？", text(activity, R.id.tv_navigation_bar).getText().toString());
        assertEquals("田園風景", text(activity, R.id.btn_option_1).getText().toString());
        assertEquals("神社やお寺", text(activity, R.id.btn_option_3).getText().toString());
        // Answering the first question with its second option must show the second question.
        activity.findViewById(R.id.btn_option_2).performClick();
        assertEquals("あなたが親近感を覚えるのはどの時代？", text(activity, R.id.tv_navigation_bar).getText().toString());
        assertEquals("ジュラ紀", text(activity, R.id.btn_option_2).getText().toString());

        // Eighty more answers, all with the first option, make 81 in all. The questions asserted
        // below must then be on screen, so any change to the number or order of questions changes
        // which one appears.
        for (int i = 0; i < 80; i++)
            activity.findViewById(R.id.btn_option_1).performClick();
        assertEquals("10年後、あなたの理想像は？", text(activity, R.id.tv_navigation_bar).getText().toString());
        assertEquals("わからない", text(activity, R.id.btn_option_3).getText().toString());
    }

    @Test
    public void bottomMenuButtonsOpenTheirPages() throws Exception {
        TopActivity activity = start(new Intent());
        // The same encoded share text is expected in the Twitter, LINE and Facebook addresses.
        String text = Uri.encode(AppCommon.SHARE_TEXT);
        int[] buttons = {R.id.ib_bottom_menu_information, R.id.ib_bottom_menu_twitter, R.id.ib_bottom_menu_line,
                R.id.ib_bottom_menu_facebook, R.id.ib_bottom_menu_review};
        // The pages follow the same order as the buttons, so click i must open page i.
        String[] pages = {"http://app-server.example/information/android/index.php?application_id=6",
                "https://twitter.com/intent/tweet?text=" + text, "https://line.me/R/msg/text/?" + text,
                "https://www.facebook.com/sharer/sharer.php?u=" + text,
                "market://details?id=com.nordavex.android.diagnosis.previouslife"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click. If a click starts nothing, it returns null and the next
            // line fails.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(pages[i], started.getDataString());
        }
    }

    @Test
    public void confirmedExitDialogFinishesTheScreensBelowToo() throws Exception {
        // The first screen is paused and stopped so that it sits behind the second, like a screen
        // lower in the back stack.
        ActivityController<TopActivity> below = Robolectric.buildActivity(TopActivity.class).setup();
        below.pause().stop();
        ActivityController<TopActivity> top = Robolectric.buildActivity(TopActivity.class).setup();
        // Both screens share this AppCommon, and its pending-dismiss flag links them.
        AppCommon appCommon = AppCommon.getInstance();

        // The back press must show a confirmation dialog instead of finishing the screen at once.
        top.get().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling must leave the screen open and set no pending dismiss.
        assertFalse(top.get().isFinishing());
        assertFalse(appCommon.isPendingDismiss());

        // Confirming must finish the top screen. When the screen below comes back to the front, it
        // must finish too. The flag must be clear again by the time the top screen has stopped.
        top.get().onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top.get().isFinishing());
        top.pause();
        below.restart().start().resume();
        assertTrue(below.get().isFinishing());
        top.stop();
        assertFalse(appCommon.isPendingDismiss());
    }

    @Test
    public void pushActionIsCarriedOutOnceOnResume() throws Exception {
        // This push asks for a URL to be opened. The URL is carried in the same intent.
        Intent push = new Intent().putExtra(AppCommon.EXTRA_ACTION_TYPE, ActionType.ACCESS_URL.getValue())
                .putExtra(AppCommon.EXTRA_URL, "https://news.example/1");
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class, push).setup();
        TopActivity activity = controller.get();
        // The URL is opened while setup() runs.
        assertEquals("https://news.example/1", shadowOf(activity).getNextStartedActivity().getDataString());
        // A second resume must start nothing, so the push action runs only once per activity.
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The share push must start a chooser. The chooser wraps a send intent that carries
        // AppCommon.SHARE_TEXT.
        push = new Intent().putExtra(AppCommon.EXTRA_ACTION_TYPE, ActionType.OPEN_SHARE_SELECTION.getValue());
        activity = start(push);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppCommon.SHARE_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageThatCannotBeOpenedIsReportedOnce() throws Exception {
        // With activity checks on, Robolectric throws ActivityNotFoundException when no installed
        // activity matches an intent. Opening the information page therefore fails.
        shadowOf(app).checkActivities(true);
        Intent push = new Intent().putExtra(AppCommon.EXTRA_ACTION_TYPE, ActionType.OPEN_INFORMATION_PAGE.getValue());
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class, push).setup();
        // The failure shows exactly one browse_failed toast. The count does not rise when the
        // screen is resumed again.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.browse_failed), ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void nendAdsAreReadyOnceEveryTrackedViewHasCalledBack() throws Exception {
        // Replaces the provider 1 server from setUp before the activity is built, so the settings
        // fetch returns provider 2.
        serve(2);
        TopActivity activity = start(new Intent());
        // The test polls, up to 100 × 50 ms = 5 s, instead of asserting at once, because the
        // provider code may not be set yet when setup() returns.
        for (int i = 0; i < 100 && activity.appCommon.getAdProvider().getCode() != AdProvider.NEND; i++)
            Thread.sleep(50);
        assertEquals(AdProvider.NEND, activity.appCommon.getAdProvider().getCode());

        // Only ids 1 and 2 are tracked in loadedFlags. Id 3 has no entry.
        l first = new l(activity), second = new l(activity), untracked = new l(activity);
        first.setId(1);
        second.setId(2);
        untracked.setId(3);
        activity.loadedFlags.put(1, false);
        activity.loadedFlags.put(2, false);
        activity.adLoadedFlags.add(true);
        // With both tracked views still unreported, isAdReady(0) is false.
        assertFalse(activity.isAdReady(0));
        // After e for view 1 and h for the untracked view 3, view 2 is still pending. The result
        // then turns true at an argument of exactly 5000 but not at 4999.
        activity.e(first);
        activity.h(untracked);
        assertFalse(activity.isAdReady(4999));
        assertTrue(activity.isAdReady(5000));
        // Once h reports view 2, every tracked view has called back, so an argument of 0 gives
        // true.
        activity.h(second);
        assertTrue(activity.isAdReady(0));
        // The callback for untracked id 3 must not add an entry, so the map still holds two.
        assertEquals(2, activity.loadedFlags.size());
    }

    @Test
    public void otherProvidersReadTheAdLoadedFlags() throws Exception {
        TopActivity activity = start(new Intent());
        // Under provider 1 from setUp, the false entry in loadedFlags does not hold readiness
        // back. isAdReady(0) is false only while adLoadedFlags holds a false entry, and it turns
        // true once both entries are true.
        activity.loadedFlags.put(1, false);
        activity.adLoadedFlags.add(true);
        activity.adLoadedFlags.add(false);
        assertFalse(activity.isAdReady(0));
        activity.adLoadedFlags.set(1, true);
        assertTrue(activity.isAdReady(0));
    }
}
