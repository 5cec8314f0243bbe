package com.example.myjob;

import android.app.Activity;
import android.content.Intent;

import com.example.myjob.activity.AppStartActivity;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -q test -Dtest=Start`. The stand-in server is up and myjob.api.root points at it;
 * the launcher activity runs, its delayed posts run, and each screen the app reaches is printed.
 */
public class Start extends AppTest {

    @Test
    public void start() throws InterruptedException {
        Activity screen = open(AppStartActivity.class);
        System.out.println("api root: " + System.getProperty("myjob.api.root"));
        while (screen != null) {
            System.out.println("screen: " + screen.getClass().getSimpleName() + "\n  " + texts(screen));
            Intent started = null;
            // Gives each screen up to 50 rounds of 100 ms of looper time, which is 5 s. A screen
            // that starts nothing in that time ends the walk.
            for (int i = 0; i < 50 && started == null; i++) {
                idleFor(100);
                // Real time for the server's threads to answer while the looper clock stands
                // still.
                Thread.sleep(20);
                started = shadowOf(screen).getNextStartedActivity();
            }
            // A null screen ends the loop.
            screen = started == null ? null : open(started);
        }
    }
}
