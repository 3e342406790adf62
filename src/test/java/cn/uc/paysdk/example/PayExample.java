/*
 * Prints what a game's listener and pay screen show over one session. pay() builds an order; if
 * PayCommander returns a status Bundle, it prints that status and returns null, and otherwise it
 * builds the PayActivity from the intent the game started and returns the screen's root view.
 * run() keeps the order: Pay before Init, Init, Pay with two types, then a click and one second of
 * main-looper time for the server's answer, then Pay with none.
 */
package cn.uc.paysdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.uc.paysdk.core.command.InitCommander;
import cn.uc.paysdk.core.command.PayCommander;
import cn.uc.paysdk.core.webview.PayActivity;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's side: Pay before Init, Init, Pay with two pay types, Pay with none. Robolectric is the
 * Android host: it plays the game's activity, opens the pay screen that the SDK starts and lets the
 * pay server stand-in's answer arrive. Not a test: run it with mvn -q test -Dtest=PayExample
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
    /**
     * Only prints, so the output shows the code and message the SDK reports.
     */
    final SDKCallbackListener listener = new SDKCallbackListener() {
        @Override
        public void onSuccessful(int code, Bundle data) {
            System.out.println("  listener: onSuccessful " + code);
        }

        @Override
        public void onErrorResponse(SDKError error) {
            System.out.println("  listener: onErrorResponse SDKError " + error.getCode() + " \"" + error.getMessage() + "\"");
        }
    };
    /**
     * One game activity is used for both Init and Pay, and its shadow records the pay screen each
     * Pay starts.
     */
    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /** Asks the SDK to pay and returns the pay screen's content. */
    ViewGroup pay(String payTypes) {
        Bundle order = new Bundle();
        order.putString("order_id", "order-1");
        if (payTypes != null) {
            order.putString("pay_types", payTypes);
        }
        Bundle status = new PayCommander().call(Commands.Pay, order, game, listener);
        if (status != null) {
            System.out.println("  status " + status.getInt("status"));
            return null;
        }
        // The intent the game just started is what opens the pay screen; setup() takes it through
        // resume so its views exist.
        Activity screen = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void run() {
        System.out.println("Pay before Init:");
        pay("card,wallet");

        System.out.println("Init with the shipped config:");
        Bundle status = new InitCommander().call(Commands.Init, new Bundle(), game, listener);
        System.out.println("  status " + status.getInt("status"));

        System.out.println("Pay with card,wallet:");
        ViewGroup screen = pay("card,wallet");
        // The root's first child is the pay type list, whose first child holds one button per pay
        // type, here two.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            System.out.println("  button: " + text(buttons.getChildAt(i)));
        }
        System.out.println("  click " + text(buttons.getChildAt(1)));
        // Clicking the second button starts the payment and shows the progress view.
        buttons.getChildAt(1).performClick();
        // The root's second child is the progress view, and its second child is the status line,
        // read before and after the answer.
        ViewGroup progress = (ViewGroup) screen.getChildAt(1);
        System.out.println("  screen: " + text(progress.getChildAt(1)));
        System.out.println("  the pay server answers");
        // The answer is posted 1000 ms after the call, so idling one second delivers it. This
        // example never calls setPaid(true), so the answer is 1, unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("  screen: " + text(progress.getChildAt(1)));

        System.out.println("Pay with no pay types:");
        // With no pay types, the root's first child holds a tip whose second child is its text.
        ViewGroup tip = (ViewGroup) ((ViewGroup) pay(null).getChildAt(0)).getChildAt(0);
        System.out.println("  screen: " + text(tip.getChildAt(1)));
    }
}
