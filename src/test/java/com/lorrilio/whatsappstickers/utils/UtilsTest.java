/*
 * Tests under Robolectric for helpers the screens rely on: the paging listener, the saved pack
 * store, the network check, the sound switch and the check that asks an installed app whether a
 * pack was added. Each test builds its own state from the Robolectric application. The paging test
 * feeds the listener a fake layout manager whose size and last visible row it sets by hand, and
 * the last test installs a fake package and registers a fake whitelist provider, then inspects the
 * URIs that provider was queried with.
 */
package com.lorrilio.whatsappstickers.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorrilio.whatsappstickers.models.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules that the jobs rest on: paging threshold, saved packs, network check, sounds switch
 * and WhatsApp's answer about a pack.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /** A list whose size and last visible row the test sets, as scrolling would. */
    private static class ListState extends LinearLayoutManager {
        /**
         * Item count the fake layout manager reports, set directly by the test.
         */
        int count;
        /**
         * Last visible row the fake reports, standing in for how far the list was scrolled.
         */
        int lastVisible;

        ListState() {
            // LinearLayoutManager needs a context; the application is enough because no view is
            // attached.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return lastVisible;
        }
    }

    @Test
    public void pagingAsksOncePerPageWhenTheEndComesNear() {
        ListState list = new ListState();
        List<String> loads = new ArrayList<>();
        // The anonymous subclass records each request as "page:count" so both the order and any
        // repetition of calls can be asserted.
        EndlessScrollListener listener = new EndlessScrollListener(list) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loads.add(page + ":" + totalItemsCount);
            }
        };
        list.count = 10;
        list.lastVisible = 6;
        // With 10 items and row 6 last visible the end is not near enough, so nothing is
        // requested.
        listener.onScrolled(null, 0, 10);
        assertTrue(loads.isEmpty());
        list.lastVisible = 8;
        listener.onScrolled(null, 0, 10);
        // A second scroll in the same state must not ask again: page 1 was already requested for
        // 10 items.
        listener.onScrolled(null, 0, 10);
        assertEquals(Arrays.asList("1:10"), loads);
        list.count = 14;
        list.lastVisible = 12;
        // Once the list grows to 14 items, reaching row 12 requests page 2.
        listener.onScrolled(null, 0, 10);
        assertEquals(Arrays.asList("1:10", "2:14"), loads);
        // A reloaded list starts over from the first page.
        list.count = 0;
        // Dropping the count to zero resets the listener, so 4 items with row 3 visible request
        // page 1 again.
        listener.onScrolled(null, 0, 0);
        list.count = 4;
        list.lastVisible = 3;
        listener.onScrolled(null, 0, 0);
        assertEquals(Arrays.asList("1:10", "2:14", "1:4"), loads);
    }

    @Test
    public void savedPacksComeBackWithTheirStickers() {
        // Fresh app storage returns null, not an empty list.
        assertNull(StickerPackStore.getStickerPacks(context));
        StickerPack pack = new Gson().fromJson("{\"identifier\":\"gold\",\"title\":\"Gold Shapes\","
                + "\"image\":\"gold_tray.png\",\"stickers\":[{\"name\":\"gold_circle.webp\",\"emojis\":[\"\"]}]}",
                StickerPack.class);
        // The round trip must keep the pack's fields and its nested sticker.
        StickerPackStore.saveStickerPacks(new ArrayList<>(Arrays.asList(pack)), context);

        StickerPack saved = StickerPackStore.getStickerPacks(context).get(0);
        assertEquals("gold", saved.getIdentifier());
        assertEquals("Gold Shapes", saved.getTitle());
        assertEquals("gold_tray.png", saved.getImage());
        assertEquals("gold_circle.webp", saved.getStickers().get(0).getName());
    }

    @Test
    public void networkCheckNeedsAConnectedNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as connected.
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        // A network that exists but is DISCONNECTED must not count, and neither does having no
        // active network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkUtils.isNetworkAvailable(context));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.isNetworkAvailable(context));
    }

    @Test
    public void soundsAreOnUntilSwitchedOff() {
        // With nothing stored yet, sounds are on.
        assertTrue(SoundUtils.isSoundEnabled(context));
        SoundUtils.setSoundEnabled(context, false);
        assertFalse(SoundUtils.isSoundEnabled(context));
    }

    @Test
    public void packIsAddedOnlyWhenInstalledWhatsAppSaysSo() {
        // Without the package installed the answer is false, before any provider is registered.
        assertFalse(PackValidator.isStickerPackAdded(context, "gold"));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsApp);
        List<Uri> asked = new ArrayList<>();
        // Registering under the whitelist authority routes the validator's query to the fake
        // below.
        ShadowContentResolver.registerProviderInternal("com.whatsapp.provider.sticker_whitelist_check",
                new WhitelistProvider(asked, "gold"));

        assertTrue(PackValidator.isStickerPackAdded(context, "gold"));
        assertFalse(PackValidator.isStickerPackAdded(context, "teal"));
        // The query must name this app's own sticker provider authority alongside the pack
        // identifier.
        assertEquals("stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.stickercontentprovider",
                asked.get(0).getQueryParameter("authority"));
    }

    /** WhatsApp's whitelist provider, knowing one pack. */
    private static class WhitelistProvider extends android.content.ContentProvider {
        /**
         * Every URI the validator queried, in order, shared with the test that reads it.
         */
        private final List<Uri> asked;
        private final String known;

        WhitelistProvider(List<Uri> asked, String known) {
            this.asked = asked;
            this.known = known;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            asked.add(uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // A single row holding 1 for the known identifier and 0 for any other, which the test
            // sees as true for gold and false for teal.
            cursor.addRow(new Object[]{known.equals(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
