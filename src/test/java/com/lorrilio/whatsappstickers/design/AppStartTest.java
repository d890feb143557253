/*
 * Drives the app from the splash screen to the main screen under Robolectric. It then checks the
 * first four pack titles the main screen loads from the test server.
 */
package com.lorrilio.whatsappstickers.design;

import android.content.Intent;
import android.os.Looper;

import com.lorrilio.whatsappstickers.AppTestBase;
import com.lorrilio.whatsappstickers.MyApplication;
import com.lorrilio.whatsappstickers.models.StickerPack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README's start command runs it: splash, then the main screen with the
 * first page of packs from the web service.
 */
public class AppStartTest extends AppTestBase {

    @Test
    public void splashOpensTheMainScreenWithTheNewestPacks() {
        // Confirms that the run uses a MyApplication, which TestMyApplication also is.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the main looper by two seconds, so anything the splash posted for that span
        // runs before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, next).setup().get();
        // Polls for up to 15 seconds, because the packs arrive from the server on another thread.
        waitUntil(() -> entry.packs.size() >= 4);

        List<String> titles = new ArrayList<>();
        for (StickerPack pack : entry.packs) {
            titles.add(pack.getTitle());
        }
        System.out.println("Main screen lists: " + titles);
        // Only the first four titles are compared, so extra packs loaded later do not fail the
        // test.
        assertEquals(Arrays.asList("Gold Shapes", "Coral Shapes", "azure Shapes", "Violet Shapes"), titles.subList(0, 4));
    }
}
