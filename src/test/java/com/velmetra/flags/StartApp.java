/*
 * Runs LauncherActivity under Robolectric as a standalone program. main runs the nested Run class
 * through JUnitCore, prints each failure's trace, and exits with 0 only when the run succeeded.
 * Run.start starts ContentServer and then follows the chain of activities each screen starts,
 * printing each screen's class name and its visible texts.
 */
package com.velmetra.flags;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ContentServer;

/**
 * The start (not a test): the content stand-in, then LauncherActivity under Robolectric, following each
 * screen it opens and printing it with its visible texts.
 */
public class StartApp {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // A non-zero exit status reports any failure to whatever started the program.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            ContentServer.ensureStarted();
            Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Follows at most 10 screens. The walk ends when a screen starts nothing within its
            // polling time.
            for (int screen = 0; activity != null && screen < 10; screen++) {
                Intent next = null;
                // Polls up to 100 times. Each poll advances the paused main looper by 100 ms and
                // sleeps 20 ms of real time for background threads, so a screen gets 10 s of
                // looper time and 2 s of real time.
                for (int i = 0; i < 100 && next == null; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                print(activity);
                // An intent without an explicit component, such as an implicit view intent, ends
                // the walk, because no activity class can be built from it.
                activity = next == null || next.getComponent() == null ? null : Robolectric
                        .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }

        private static void print(Activity activity) {
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
        }

        /**
         * Depth-first walk that skips any view that is not VISIBLE together with its whole
         * subtree. It appends the text of each non-empty TextView on its own indented line;
         * buttons count, since Button extends TextView.
         */
        private static void collect(View view, StringBuilder texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.append("\n  ").append(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
