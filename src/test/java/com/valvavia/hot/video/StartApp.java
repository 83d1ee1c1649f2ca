/*
 * Runs the app under Robolectric with native graphics, from NewLandingActivity to whatever
 * activity its Intent opens, and prints each screen's texts and screenshot path. It asserts
 * nothing, so its output is the result. The home screen is built from the exact Intent the splash
 * started.
 */
package com.valvavia.hot.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import backend.StandInServer;
import com.valvavia.hot.video.home.HomeActivity;
import com.valvavia.hot.video.view.activity.NewLandingActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric against the server stand-in, from
 * App and NewLandingActivity through the splash to HomeActivity, printing each screen's texts and
 * writing a PNG of each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void start() throws Exception {
        NewLandingActivity splash = Robolectric.buildActivity(NewLandingActivity.class).setup().get();
        AppRunner.run(1000);
        show("1-splash", splash);
        // Six more seconds let the splash countdown finish and start the next screen; the print
        // shows "nothing" when no Intent was started.
        AppRunner.run(6000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash opens: " + (next == null ? "nothing" : next.getComponent()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        AppRunner.run(4000);
        show("2-home", home);
    }

    private static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : AppRunner.texts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
        // AppRunner.screenshot returns where the PNG was written, and that location is printed.
        System.out.println("   screenshot: " + AppRunner.screenshot(activity, name));
    }
}
