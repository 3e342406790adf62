package cn.uc.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.uc.paysdk.core.command.InitCommander;
import cn.uc.paysdk.core.command.PayCommander;
import cn.uc.paysdk.core.ui.PayProgressView;
import cn.uc.paysdk.core.ui.PayTypeListView;
import cn.uc.paysdk.core.webview.PayActivity;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.lib.loaders.ResourceLoader;
import cn.uc.paysdk.lib.sdk.SdkState;
import cn.uc.paysdk.server.PayServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Init and Pay as a game calls them, through to the game's listener. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {
    /** What the game's listener was told: the Bundle of onSuccessful or the SDKError. */
    static final List<Object> answers = new ArrayList<>();
    static final SDKCallbackListener listener = new SDKCallbackListener() {
        @Override
        public void onSuccessful(int code, Bundle data) {
            answers.add(data);
        }

        @Override
        public void onErrorResponse(SDKError error) {
            answers.add(error);
        }
    };

    Activity game;

    @Before
    public void initSdk() {
        answers.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkState.privateKey = null;
        SdkState.publicKey = null;
        Bundle status = new InitCommander().call(Commands.Init, new Bundle(), game, listener);
        assertEquals(0, status.getInt("status"));
        answers.clear();
    }

    @After
    public void unpaid() {
        PayServer.setPaid(false);
    }

    /** Pays with the given comma-separated pay types (none when null) and opens the screen it starts. */
    static ActivityController<PayActivity> pay(Activity game, String payTypes, boolean debug) {
        Bundle data = new Bundle();
        data.putString("order_id", "order-1");
        data.putBoolean("debug_mode", debug);
        if (payTypes != null) {
            data.putString("pay_types", payTypes);
        }
        assertNull(new PayCommander().call(Commands.Pay, data, game, listener));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    static ViewGroup container(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static ViewGroup buttons(Activity activity) {
        return (ViewGroup) ((PayTypeListView) container(activity).getChildAt(0)).getChildAt(0);
    }

    static String statusText(PayProgressView progress) {
        return ((TextView) progress.getChildAt(1)).getText().toString();
    }

    static void serverAnswers() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void initLoadsTheShippedConfig() {
        Bundle status = new InitCommander().call(Commands.Init, new Bundle(), game, listener);
        assertTrue(SdkState.initialized);
        assertEquals("sample-private-key-0001", SdkState.privateKey);
        assertEquals("sample-public-key-0001", SdkState.publicKey);
        assertEquals(0, status.getInt("status"));
        assertEquals(0, ((Bundle) answers.get(0)).getInt("status"));
    }

    @Test
    public void payBeforeInitIsRefused() {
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
        PayActivity screen = pay(game, "card,wallet", false).get();
        ViewGroup buttons = buttons(screen);
        assertEquals(2, buttons.getChildCount());
        assertEquals("wallet", ((TextView) buttons.getChildAt(1)).getText().toString());

        buttons.getChildAt(1).performClick();
        assertEquals(View.GONE, container(screen).getChildAt(0).getVisibility());
        PayProgressView progress = (PayProgressView) container(screen).getChildAt(1);
        assertEquals(ResourceLoader.getString("PayProResultView.payProgress"), statusText(progress));
        assertTrue(answers.isEmpty());

        serverAnswers();
        assertEquals(ResourceLoader.getString("PayProResultView.payFail"), statusText(progress));
        assertEquals(1, ((SDKError) answers.get(0)).getCode());
        assertTrue(ShadowLog.getLogsForTag("SdkWebViewCtrl").isEmpty());

        progress.getChildAt(2).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paidAnswerShowsSuccessAndReachesTheListener() {
        PayServer.setPaid(true);
        ShadowLog.clear();
        PayActivity screen = pay(game, "card,wallet", true).get();
        assertFalse(ShadowLog.getLogsForTag("SdkWebViewCtrl").isEmpty());

        buttons(screen).getChildAt(0).performClick();
        serverAnswers();
        PayProgressView progress = (PayProgressView) container(screen).getChildAt(1);
        assertEquals(ResourceLoader.getString("PayProResultView.paySuccess"), statusText(progress));
        Bundle answer = (Bundle) answers.get(0);
        assertEquals("card", answer.getString("pay_type"));
        assertEquals("order-1", answer.getString("order_id"));
    }
}
