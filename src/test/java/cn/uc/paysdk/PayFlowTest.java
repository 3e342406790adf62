/*
 * Runs Init and Pay the way a game calls them and checks what reaches the game: the returned
 * status Bundle, and the answers list filled by the shared listener from SdkTestBase. The pay
 * tests open the screen through the base class's pay helper, click a pay type, and let
 * serverAnswers deliver PayServer's reply, so list, progress view and listener are checked
 * together.
 */
package cn.uc.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.uc.paysdk.core.command.InitCommander;
import cn.uc.paysdk.core.command.PayCommander;
import cn.uc.paysdk.core.ui.PayProgressView;
import cn.uc.paysdk.core.webview.PayActivity;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.lib.loaders.ResourceLoader;
import cn.uc.paysdk.lib.sdk.SdkState;
import cn.uc.paysdk.server.PayServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Init and Pay as a game calls them, through to the game's listener. */
public class PayFlowTest extends SdkTestBase {
    @Test
    public void initLoadsTheShippedConfig() {
        // Init with an empty Bundle must succeed: status 0 both in the returned Bundle and in the
        // first answer the listener received.
        Bundle status = new InitCommander().call(Commands.Init, new Bundle(), game, listener);
        assertTrue(SdkState.initialized);
        // The keys come from the shipped pay config that Init loads.
        assertEquals("sample-private-key-0001", SdkState.privateKey);
        assertEquals("sample-public-key-0001", SdkState.publicKey);
        assertEquals(0, status.getInt("status"));
        assertEquals(0, ((Bundle) answers.get(0)).getInt("status"));
    }

    @Test
    public void payBeforeInitIsRefused() {
        // With initialized forced false, PayCommander returns status -1, reports code 4095 with
        // its message, and starts no activity.
        SdkState.initialized = false;
        Bundle status = new PayCommander().call(Commands.Pay, new Bundle(), game, listener);
        assertEquals(-1, status.getInt("status"));
        SDKError error = (SDKError) answers.get(0);
        assertEquals(4095, error.getCode());
        assertEquals("Has not been initialized", error.getMessage());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void unpaidAnswerShowsFailureAndReachesTheListener() {
        ShadowLog.clear();
        // "card,wallet" yields two buttons in the same order, so index 1 is "wallet".
        PayActivity screen = pay(game, "card,wallet", false).get();
        ViewGroup buttons = buttons(screen);
        assertEquals(2, buttons.getChildCount());
        assertEquals("wallet", ((TextView) buttons.getChildAt(1)).getText().toString());

        // The click hides the list at index 0 and adds the progress view at index 1, showing the
        // in-progress text. Nothing reaches the listener until the server answers.
        buttons.getChildAt(1).performClick();
        assertEquals(View.GONE, container(screen).getChildAt(0).getVisibility());
        PayProgressView progress = (PayProgressView) container(screen).getChildAt(1);
        assertEquals(ResourceLoader.getString("PayProResultView.payProgress"), statusText(progress));
        assertTrue(answers.isEmpty());

        // Unpaid answer: code 1 shows the failure text and gives the game an SDKError with code 1.
        // With the third pay argument false, nothing is logged under SdkWebViewCtrl.
        serverAnswers();
        assertEquals(ResourceLoader.getString("PayProResultView.payFail"), statusText(progress));
        assertEquals(1, ((SDKError) answers.get(0)).getCode());
        assertTrue(ShadowLog.getLogsForTag("SdkWebViewCtrl").isEmpty());

        // Child 2 of the progress view is its close button, which finishes the screen.
        progress.getChildAt(2).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paidAnswerShowsSuccessAndReachesTheListener() {
        // setPaid(true) makes the server answer code 0. With the third argument true,
        // SdkWebViewCtrl logs appear.
        PayServer.setPaid(true);
        ShadowLog.clear();
        PayActivity screen = pay(game, "card,wallet", true).get();
        assertFalse(ShadowLog.getLogsForTag("SdkWebViewCtrl").isEmpty());

        buttons(screen).getChildAt(0).performClick();
        serverAnswers();
        PayProgressView progress = (PayProgressView) container(screen).getChildAt(1);
        assertEquals(ResourceLoader.getString("PayProResultView.paySuccess"), statusText(progress));
        Bundle answer = (Bundle) answers.get(0);
        // The success Bundle carries the chosen type "card" and the order id from the helper's
        // order.
        assertEquals("card", answer.getString("pay_type"));
        assertEquals("order-1", answer.getString("order_id"));
    }
}
