/*
 * Drives the main screen under Robolectric through the add button on its pack cards, then checks
 * the progress dialog, the files written to internal storage, the saved pack list and the details
 * screen that opens. firstAddButton must run first in each test, because it builds the activity
 * into the shared entry field that waitForDetails and the later assertions read. Background work
 * is awaited by polling with waitUntil, and fixed sleeps are used only where a test must show that
 * something did not happen. The last test reads the downloaded pack back through the app's sticker
 * content provider.
 */
package com.lorrilio.whatsappstickers.design;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrilio.whatsappstickers.AppTestBase;
import com.lorrilio.whatsappstickers.models.Sticker;
import com.lorrilio.whatsappstickers.models.StickerPack;
import com.lorrilio.whatsappstickers.utils.StickerPackStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading a pack from the first card of the main screen, and WhatsApp reading the
 * downloaded pack through the content provider.
 */
public class PackDownloadTest extends AppTestBase {

    /**
     * Sticker file names in the order that both the saved pack and the provider's stickers cursor
     * must list them; comparing whole lists also catches a missing or extra sticker.
     */
    private static final List<String> GOLD_STICKERS =
            Arrays.asList("gold_circle.webp", "gold_square.webp", "gold_triangle.webp", "gold_diamond.webp");

    /**
     * Set by firstAddButton and read by every later step of the same test.
     */
    private EntryActivity entry;

    /** The main screen with its first card ("Gold Shapes") laid out; returns that card's add button. */
    private View firstAddButton() {
        entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // The recycler lays out its rows after setup returns, so the first view holder can be null
        // until polling sees it.
        waitUntil(() -> entry.binding.appBarInclude.packsRecycler.findViewHolderForAdapterPosition(0) != null);
        return entry.binding.appBarInclude.packsRecycler.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.ib_add);
    }

    /**
     * Waits until the activity has started another one and then consumes that intent, so a later
     * getNextStartedActivity returns null unless yet another start happens.
     */
    private Intent waitForDetails() {
        waitUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);
        return shadowOf(entry).getNextStartedActivity();
    }

    @Test
    public void addOnTheFirstCardDownloadsUnzipsSavesReportsAndOpensThePack() throws InterruptedException {
        View add = firstAddButton();
        // Taken before the click so the test can later wait for exactly one more request for the
        // gold pack, whatever the starting total.
        int downloads = server.getDownloads("gold");
        add.performClick();
        // The click shows the dialog at once, so it is already the latest dialog here.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Gold Shapes", ((TextView) progress.findViewById(R.id.tv_title)).getText().toString());

        Intent details = waitForDetails();
        assertFalse(progress.isShowing());
        // The dialog is hidden, but its progress bar keeps its last value, which must have reached
        // 100.
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progress_upload)).getProgress());
        assertEquals(StickerPackDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("IsRecentlyDownloaded", false));
        // The pack travels as a JSON string extra, so it is parsed back with Gson to check its
        // identifier.
        StickerPack opened = new Gson().fromJson(details.getStringExtra("sticker_pack"), StickerPack.class);
        assertEquals("gold", opened.getIdentifier());

        File dir = entry.getFilesDir();
        // The zip stays next to the folder it was unpacked into, which holds the tray image and
        // each sticker.
        assertTrue(new File(dir, "gold.zip").exists());
        assertTrue(new File(dir, "gold/gold_tray.png").exists());
        List<StickerPack> saved = StickerPackStore.getStickerPacks(entry);
        assertEquals(1, saved.size());
        List<String> names = new ArrayList<>();
        for (Sticker sticker : saved.get(0).getStickers()) {
            names.add(sticker.getName());
            assertTrue(sticker.getName(), new File(dir, "gold/" + sticker.getName()).exists());
        }
        assertEquals(GOLD_STICKERS, names);
        assertEquals(View.GONE, add.getVisibility());
        // The request count can settle after the details screen opens, so it is polled rather than
        // asserted once.
        waitUntil(() -> server.getDownloads("gold") == downloads + 1);

        // After that download, the second card's add records its row and its cancel still stops the download.
        entry.binding.appBarInclude.packsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_add).performClick();
        // downloadedPosition holds the row index of the card whose download was started, here the
        // second card.
        assertEquals(1, entry.downloadedPosition);
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_cancel).performClick();
        assertEquals("Download cancelled!", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling the main looper lets any late result be delivered; no zip and
        // no started activity afterwards prove that the cancel held.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "coral.zip").exists());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void cancelStopsTheDownloadAndALaterTapStartsAgain() throws InterruptedException {
        View add = firstAddButton();
        add.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Cancelling from the dialog must dismiss it and show the toast at once.
        progress.findViewById(R.id.cv_cancel).performClick();
        assertFalse(progress.isShowing());
        assertEquals("Download cancelled!", ShadowToast.getTextOfLatestToast());
        // Long enough for the small zip to arrive had it not been stopped.
        Thread.sleep(500);
        // Runs whatever the background download posted, so a cancel that failed would show up
        // below as a zip or a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        File zip = new File(entry.getFilesDir(), "gold.zip");
        assertFalse(zip.exists());
        assertNull(shadowOf(entry).getNextStartedActivity());

        add.performClick();
        // A different, showing dialog proves the second tap starts a fresh download instead of
        // reusing the dismissed one.
        assertTrue(ShadowDialog.getLatestDialog() != progress && ShadowDialog.getLatestDialog().isShowing());
        waitForDetails();
        assertTrue(zip.exists());
    }

    @Test
    public void offlineTapOnlyTellsThereIsNoConnection() {
        View add = firstAddButton();
        ConnectivityManager connectivity = (ConnectivityManager) entry.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connected network can be restored after simulating none.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        add.performClick();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        // While offline, the tap must not open any progress dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Back online, another card's download leaves this card's add button, and this card is not left busy.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        entry.binding.appBarInclude.packsRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_add).performClick();
        waitForDetails();
        // The other card's download must not hide this card's button, and the tap below must still
        // open a dialog whose cancel works, so this card was not left marked busy.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_cancel).performClick();
        assertEquals("Download cancelled!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void threeStickerCardShowsAndAZipWithMoreStickersSavesNothing() {
        firstAddButton();
        RecyclerView list = entry.binding.appBarInclude.packsRecycler;
        // Removing the fourth sticker leaves a three-sticker card while the served zip still holds
        // four, so the download must be rejected.
        entry.packs.get(0).getStickers().remove(3);
        list.getAdapter().notifyItemChanged(0);
        // notifyItemChanged rebinds the row on a later layout pass; waiting for it ensures the add
        // button taken below belongs to the rebound row.
        waitUntil(() -> !list.isLayoutRequested() && !list.isAnimating());
        View add = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_add);

        add.performClick();
        waitUntil(() -> "Download failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(entry).getNextStartedActivity());
        // After this failure nothing is saved, so the store still returns null as on a fresh
        // install.
        assertNull(StickerPackStore.getStickerPacks(entry));
        assertFalse(new File(entry.getFilesDir(), "gold.zip").exists());
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void providerServesTheDownloadedPackToWhatsApp() throws Exception {
        // Downloads the gold pack first so the provider has a pack to serve.
        firstAddButton().performClick();
        waitForDetails();
        ContentResolver resolver = entry.getContentResolver();
        String base = "content://stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.stickercontentprovider/";

        // Both the all-packs query and the single-pack query must return exactly the one
        // downloaded pack with the same fields.
        for (String metadata : new String[]{"metadata", "metadata/gold"}) {
            try (Cursor pack = resolver.query(Uri.parse(base + metadata), null, null, null, null)) {
                assertEquals(1, pack.getCount());
                pack.moveToFirst();
                assertEquals("gold", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_identifier")));
                assertEquals("Gold Shapes", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
                assertEquals("Yellow Studio", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_publisher")));
                assertEquals("gold_tray.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
            }
        }
        List<String> names = new ArrayList<>();
        try (Cursor stickers = resolver.query(Uri.parse(base + "stickers/gold"), null, null, null, null)) {
            while (stickers.moveToNext()) {
                names.add(stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
                assertEquals("", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
            }
        }
        assertEquals(GOLD_STICKERS, names);

        // The streams stay open: closing a ParcelFileDescriptor needs "--add-opens java.base/java.io"
        // on this JDK, which the build does not pass.
        for (String file : new String[]{"gold_tray.png", "gold_square.webp"}) {
            // The expected bytes come from the server stub's files on disk, so the provider must
            // return exactly what was downloaded.
            byte[] served = Files.readAllBytes(Paths.get("stubs/server/files", file));
            // One spare byte lets a stream longer than the file show up as a read count above
            // served.length instead of being cut off unnoticed.
            byte[] bytes = new byte[served.length + 1];
            InputStream in = resolver.openInputStream(Uri.parse(base + "stickers_asset/gold/" + file));
            assertEquals(served.length, in.read(bytes));
            assertArrayEquals(served, Arrays.copyOf(bytes, served.length));
        }
        // A pack that was never downloaded yields an empty cursor rather than an exception.
        try (Cursor none = resolver.query(Uri.parse(base + "metadata/coral"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
        // Each of these must fail with FileNotFoundException: another pack's sticker asked for
        // under gold, the zip itself, and a gold sticker asked for under the coral pack.
        for (String refused : new String[]{"gold/coral_square.webp", "gold/gold.zip", "coral/gold_square.webp"}) {
            try {
                resolver.openInputStream(Uri.parse(base + "stickers_asset/" + refused));
                fail("served " + refused);
            } catch (FileNotFoundException expected) {
                // refused
            }
        }
    }
}
