/*
 * Covers what the pay screen does besides paying: the tip shown when there are no pay types, the
 * exit tip on back, lifecycle forwarding to the progress view and to the controller's listener,
 * recreation from saved state, and each progress state. Everything is reached through PayActivity
 * built with Robolectric, using SdkTestBase helpers that locate the container, the list buttons
 * and the status text.
 */
package cn.uc.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.uc.paysdk.core.ui.ExitTipView;
import cn.uc.paysdk.core.ui.ImagePaths;
import cn.uc.paysdk.core.ui.PayProgressView;
import cn.uc.paysdk.core.ui.SmsVerifyView;
import cn.uc.paysdk.core.view.ConfigManager;
import cn.uc.paysdk.core.webview.PayActivity;
import cn.uc.paysdk.core.webview.WebViewController;
import cn.uc.paysdk.lib.loaders.ResourceLoader;
import cn.uc.paysdk.lib.sdk.SdkState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The pay screen's jobs beside paying, reached through the pay activity. */
public class PayScreenTest extends SdkTestBase {
    /**
     * A single back key-down event, reused by the tests that press back.
     */
    static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void noPayTypeOrNoPayClosesTheScreen() {
        // Null pay types show the no-pay-type tip, with its text at child 1, and back then
        // finishes the screen.
        PayActivity screen = pay(game, null, false).get();
        ViewGroup tip = (ViewGroup) ((ViewGroup) container(screen).getChildAt(0)).getChildAt(0);
        assertEquals(ResourceLoader.getString("NoPaytypeTipView.text"), ((TextView) tip.getChildAt(1)).getText().toString());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Empty pay types show the same tip; its child 2 is a button that finishes the screen.
        screen = pay(game, "", false).get();
        ((ViewGroup) ((ViewGroup) container(screen).getChildAt(0)).getChildAt(0)).getChildAt(2).performClick();
        assertTrue(screen.isFinishing());

        // Without activity_work_type the screen stays open and builds its container.
        screen = Robolectric.buildActivity(PayActivity.class, new Intent(game, PayActivity.class)).setup().get();
        assertFalse(screen.isFinishing());
        assertNotNull(container(screen));

        // With work type 0 but no PayConfig stored, the screen finishes at once and builds no
        // container.
        ConfigManager.setConfig(null);
        screen = Robolectric.buildActivity(PayActivity.class,
                new Intent(game, PayActivity.class).putExtra("activity_work_type", 0)).setup().get();
        assertTrue(screen.isFinishing());
        assertNull(container(screen));
    }

    @Test
    public void backShowsTheExitTipWhileTheListIsUp() {
        // While the list is up, back is consumed: onKeyDown returns true, an ExitTipView is added
        // at index 1 and shown, and the screen stays open.
        PayActivity screen = pay(game, "card", false).get();
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        ExitTipView tip = (ExitTipView) container(screen).getChildAt(1);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(screen.isFinishing());

        // Stay (child 2) hides the tip, onBackPressed shows it again, and leave (child 1) finishes
        // the screen.
        tip.getChildAt(2).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        screen.onBackPressed();
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lifecycleEventsReachTheProgressViewAndTheListener() {
        // Records every event the controller's listener sees. A click is made first so a progress
        // view exists to receive pause and resume.
        final List<Integer> events = new ArrayList<>();
        WebViewController controller = WebViewController.getInstance();
        controller.setListener((event, obj) -> events.add(event));
        ActivityController<PayActivity> activity = pay(game, "card", false);
        buttons(activity.get()).getChildAt(0).performClick();
        PayProgressView progress = (PayProgressView) container(activity.get()).getChildAt(1);
        // Child 1 of the progress view's first child is the spinning loader.
        View loader = ((ViewGroup) progress.getChildAt(0)).getChildAt(1);

        // Pause stops the loader's animation and resume restarts it.
        activity.pause();
        assertNull(loader.getAnimation());
        activity.resume();
        assertNotNull(loader.getAnimation());

        final Activity[] handed = new Activity[1];
        // notifyActivity hands over the live activity; code -2 goes to slot 0, which must hold the
        // pay screen.
        controller.notifyActivity((code, live) -> handed[code == -2 ? 0 : 1] = live);
        assertSame(activity.get(), handed[0]);

        assertTrue(controller.isActivityAlive());
        // onKeyEvent with back is consumed, and afterwards the controller no longer reports the
        // activity as alive.
        assertTrue(controller.onKeyEvent(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(controller.isActivityAlive());
        activity.destroy();
        // Updating the progress view after destroy must not throw.
        progress.updateState(2, null);
        controller.setListener(null);
        // The expected events are 9 from setup's resume, then 10 pause, 9 resume and 2 destroy.
        // onKeyEvent was called on the controller directly, so no 11 appears.
        assertEquals(Arrays.asList(9, 10, 9, 2), events);
    }

    @Test
    public void restoredScreenRestoresSdkStateAndCloses() {
        Bundle saved = new Bundle();
        // The state is saved from a screen opened with the third argument true. SdkState is then
        // cleared so the restore is visible.
        pay(game, "card", true).saveInstanceState(saved);
        SdkState.initialized = false;
        SdkState.debugMode = false;
        SdkState.privateKey = null;
        SdkState.publicKey = null;

        // Recreated from the saved Bundle, the screen brings back the flags and keys stored under
        // "state", then finishes without building a container.
        PayActivity restored = Robolectric.buildActivity(PayActivity.class).setup(saved).get();
        assertTrue(SdkState.initialized);
        assertTrue(SdkState.debugMode);
        assertEquals("sample-private-key-0001", SdkState.privateKey);
        assertEquals("sample-public-key-0001", SdkState.publicKey);
        assertTrue(restored.isFinishing());
        assertNull(container(restored));
    }

    @Test
    public void progressViewShowsEachState() {
        // ImagePaths must be loaded first because the progress view's buttons read its colours.
        ImagePaths.loadProperties(game);
        FrameLayout parent = new FrameLayout(game);
        // Five placeholders fill indices 0 to 4 of a parent that the progress view is bound to but
        // not added to.
        for (int i = 0; i < 5; i++) {
            parent.addView(new View(game));
        }
        PayProgressView progress = new PayProgressView(game, parent);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("sms", new ArrayList<>(Arrays.asList("TD 1", "TD 2")));

        // Code 2 with an "sms" list makes the view at index 4 INVISIBLE and appends a
        // SmsVerifyView at index 5 whose second line is "TD 2".
        progress.updateState(2, bundle);
        assertEquals(View.INVISIBLE, parent.getChildAt(4).getVisibility());
        SmsVerifyView sms = (SmsVerifyView) parent.getChildAt(5);
        assertEquals("TD 2", ((TextView) sms.getChildAt(1)).getText().toString());
        // 0 shows the success text and 1 the failure text. An unknown code such as 7 falls back to
        // the in-progress text.
        progress.updateState(0, null);
        assertEquals(ResourceLoader.getString("PayProResultView.paySuccess"), statusText(progress));
        progress.updateState(1, null);
        assertEquals(ResourceLoader.getString("PayProResultView.payFail"), statusText(progress));
        progress.updateState(7, null);
        assertEquals(ResourceLoader.getString("PayProResultView.payProgress"), statusText(progress));
    }
}
