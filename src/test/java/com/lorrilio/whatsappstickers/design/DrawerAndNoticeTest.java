/*
 * Drives the main screen under Robolectric to check the navigation drawer's rows, the sound switch
 * and a notice dialog controlled by the remote config value "beta_notice". Each test builds a
 * fresh EntryActivity through startEntry. It then acts on the activity's data-binding views and
 * reads back the intent that was started, the dialogs that were shown or the shared preferences.
 * Tests that turn the notice on set the remote value before the activity is built, and the @After
 * method clears it so later tests see the default again.
 */
package com.lorrilio.whatsappstickers.design;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorrilio.whatsappstickers.AppTestBase;
import com.lorrilio.whatsappstickers.utils.SoundUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's drawer and the once-per-install remote notice.
 */
public class DrawerAndNoticeTest extends AppTestBase {

    @After
    public void resetRemoteValue() {
        // Clears the value after each test, so a notice-enabled test cannot carry over into a test
        // that expects no notice.
        FirebaseRemoteConfig.setFetchedValue("beta_notice", null);
    }

    private static EntryActivity startEntry() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Runs any work the activity posted to the main looper during setup, so its startup state
        // is complete before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    private static Intent clickAndGetStarted(EntryActivity entry, android.view.View row) {
        row.performClick();
        // getNextStartedActivity consumes the intent, so each click's intent is read once and the
        // next call sees only what the following click starts.
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void drawerOpensAndItsRowsOpenTheirScreensAndLinks() {
        EntryActivity entry = startEntry();
        // The click starts the drawer's slide, but the drawer reaches its open state only as
        // frames are drawn below.
        entry.binding.appBarInclude.menuButton.performClick();
        // The drawer slides in as frames are drawn.
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about one second of looper time for the slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            entry.getWindow().getDecorView().draw(screen);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(entry.binding.drawerLayout.isDrawerOpen(GravityCompat.START));

        assertEquals(FAQActivity.class.getName(),
                clickAndGetStarted(entry, entry.binding.faqLayout).getComponent().getClassName());
        assertEquals(DisclaimerActivity.class.getName(),
                clickAndGetStarted(entry, entry.binding.disclaimerLayout).getComponent().getClassName());

        Intent share = clickAndGetStarted(entry, entry.binding.shareAppLayout);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Checked by containment, because the shared text carries the store path string from
        // resources inside other text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(entry.getString(R.string.app_playstore_path)));

        Intent rate = clickAndGetStarted(entry, entry.binding.rateUsLayout);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + entry.getPackageName()), rate.getData());

        Intent privacy = clickAndGetStarted(entry, entry.binding.privacyPolicyLayout);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(entry.getString(R.string.privacy_policy_url)), privacy.getData());
    }

    /** Without a store app, rate falls back to the store's web page. */
    @Test
    public void rateOpensTheWebPageWhenNoStoreIsInstalled() {
        EntryActivity entry = startEntry();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("browser", "browser.Main");
        shadowOf(entry.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(entry.getPackageManager()).addIntentFilterForActivity(browser, web);

        Intent rate = clickAndGetStarted(entry, entry.binding.rateUsLayout);
        assertEquals(Uri.parse(entry.getString(R.string.app_playstore_path)), rate.getData());
    }

    @Test
    public void soundsSwitchStartsFromTheSavedSettingAndSavesItsNewState() {
        Context app = RuntimeEnvironment.getApplication();
        // Saved as off before the activity starts, so the switch must read this value during
        // setup.
        SoundUtils.setSoundEnabled(app, false);
        EntryActivity entry = startEntry();
        assertFalse(entry.binding.soundsSwitch.isChecked());

        entry.binding.soundsSwitch.performClick();
        // Each click flips the switch, and the saved setting follows it.
        assertTrue(SoundUtils.isSoundEnabled(app));
        entry.binding.soundsSwitch.performClick();
        assertFalse(SoundUtils.isSoundEnabled(app));
    }

    @Test
    public void noticeShowsOncePerInstallAndItsOkCardOpensTheWhatsAppStore() {
        // Set before the activity is built, because the notice is decided during startup.
        FirebaseRemoteConfig.setFetchedValue("beta_notice", "true");
        EntryActivity entry = startEntry();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Showing the notice records the isNoticed flag, which is what suppresses the notice on a
        // later start.
        assertTrue(entry.getSharedPreferences("MP", Context.MODE_PRIVATE).getBoolean("isNoticed", false));

        // The OK card closes the notice and opens WhatsApp's store page.
        notice.findViewById(R.id.cv_ok).performClick();
        assertFalse(notice.isShowing());
        Intent store = shadowOf(entry).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), store.getData());

        // Counts the dialogs shown so far; a second start with the flag already saved must add
        // none.
        int shown = ShadowDialog.getShownDialogs().size();
        startEntry();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noticeFaqCardOpensTheFaqScreen() {
        FirebaseRemoteConfig.setFetchedValue("beta_notice", "true");
        EntryActivity entry = startEntry();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The FAQ card also dismisses the notice before opening the FAQ screen.
        notice.findViewById(R.id.cv_faq).performClick();
        assertFalse(notice.isShowing());
        assertEquals(FAQActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNoticeWhileTheRemoteValueIsTheDefault() {
        EntryActivity entry = startEntry();
        // With no remote value set, the notice is never shown and the flag stays unset.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(entry.getSharedPreferences("MP", Context.MODE_PRIVATE).getBoolean("isNoticed", false));
    }
}
