/*
 * Base for the Robolectric tests of the pay SDK. Before each test it builds a plain activity to
 * act as the game, nulls the SdkState keys, runs Init through InitCommander with the shared
 * listener and requires status 0. pay() sends a Pay order from that game and builds the
 * PayActivity from the intent the game started. The view helpers reach into that screen by child
 * position, and serverAnswers lets PayServer's delayed reply arrive. Because answers and
 * PayServer's paid flag are static, they are reset around every test.
 */
package cn.uc.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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
import cn.uc.paysdk.lib.sdk.SdkState;
import cn.uc.paysdk.server.PayServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs Init before each test as a game does, and opens the pay screen as Pay starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /** What the game's listener was told: the Bundle of onSuccessful or the SDKError. */
    static final List<Object> answers = new ArrayList<>();
    /**
     * One static listener serves every test, so everything it records goes into the static answers
     * list in arrival order.
     */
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
        // Clearing first drops answers left by the previous test in the same JVM.
        answers.clear();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // SdkState's keys are static fields, so each test's Init starts from null keys rather than
        // keys left by an earlier test.
        SdkState.privateKey = null;
        SdkState.publicKey = null;
        Bundle status = new InitCommander().call(Commands.Init, new Bundle(), game, listener);
        assertEquals(0, status.getInt("status"));
        // Cleared again after Init so a test's answers hold only what its own calls produced.
        answers.clear();
    }

    @After
    public void unpaid() {
        // The paid flag is static, so a test that set it to true would otherwise make later tests
        // get the paid answer 0.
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
        // Pay must return null here; the test then requires that the game's next started activity
        // is PayActivity.
        assertNull(new PayCommander().call(Commands.Pay, data, game, listener));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so its views exist before a
        // test reads them.
        return Robolectric.buildActivity(PayActivity.class, intent).setup();
    }

    static ViewGroup container(Activity activity) {
        // The first child of the content frame is the root view the pay screen set.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static ViewGroup buttons(Activity activity) {
        // Depends on the screen's layout order: PayTypeListView is the root's first child and
        // holds the buttons in its first child.
        return (ViewGroup) ((PayTypeListView) container(activity).getChildAt(0)).getChildAt(0);
    }

    static String statusText(PayProgressView progress) {
        // The status line is the progress view's second child.
        return ((TextView) progress.getChildAt(1)).getText().toString();
    }

    static void serverAnswers() {
        // Runs every main-looper task due within one second, which takes in PayServer's answer,
        // posted 1000 ms after the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
