/*
 * Tests the two pack-detail screens. StickerPackDetailsActivity is opened from a pack card with
 * the whole pack as JSON in the "sticker_pack" extra. SPDetailsActivity is opened from a search
 * row with only an id, a name and a tray URL, and it fetches the pack from the service. Both
 * screens download the pack's zip and unpack it into the files directory, record the pack in
 * StickerPackStore, ask WhatsApp to add it through an ENABLE_STICKER_PACK intent, and delete it
 * all after a confirm dialog. The failure cases are a zip holding more stickers than listed, a zip
 * the server lacks, an unknown id and an offline start; WhitelistProvider answers the after-add
 * check.
 */
package com.lorrilio.whatsappstickers.design;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrilio.whatsappstickers.AppTestBase;
import com.lorrilio.whatsappstickers.config.ApiClient;
import com.lorrilio.whatsappstickers.config.StickerApi;
import com.lorrilio.whatsappstickers.models.Sticker;
import com.lorrilio.whatsappstickers.models.StickerPack;
import com.lorrilio.whatsappstickers.utils.StickerPackStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pack's details opened from a card (pack as JSON) and from a search row (by id).
 */
public class PackDetailsTest extends AppTestBase {

    /**
     * Expected in the add intent's sticker_pack_authority extra.
     */
    private static final String AUTHORITY =
            "stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.stickercontentprovider";

    /** The "sticker_pack" extra as the pack card builds it from the server's pack. */
    private static Intent cardIntent(int id) throws Exception {
        // Fetches the pack from the service synchronously with execute(), on the test thread.
        StickerPack pack = ApiClient.createTimeoutClient().create(StickerApi.class).getStickerFromId(id).execute().body().getData();
        List<Sticker> stickers = new ArrayList<>();
        // The pack lists its sticker file names as one comma-separated string; each name becomes a
        // Sticker with a null second argument.
        for (String name : pack.getStickerImages().split(",")) {
            stickers.add(new Sticker(name, null));
        }
        pack.setStickers(stickers);
        return new Intent(RuntimeEnvironment.getApplication(), StickerPackDetailsActivity.class)
                .putExtra("sticker_pack", new Gson().toJson(pack));
    }

    private static File file(Activity activity, String name) {
        return new File(activity.getFilesDir(), name);
    }

    private static void confirmDelete(View deleteButton) {
        deleteButton.performClick();
        // The delete icon opens a confirm dialog, and btn_yes in that dialog carries out the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
    }

    @Test
    public void cardPackDownloadsAsksWhatsAppDeletesAndBroadcastsOnBack() throws Exception {
        // The service's download count for gold before the test; a successful download adds one.
        int downloads = server.getDownloads("gold");
        // A zip with more stickers than the pack lists: nothing is saved and Download stays.
        Intent shortList = cardIntent(4);
        StickerPack listed = new Gson().fromJson(shortList.getStringExtra("sticker_pack"), StickerPack.class);
        // Dropping the fourth listed sticker leaves the zip holding more stickers than the list,
        // so unpacking is refused.
        listed.getStickers().remove(3);
        shortList.putExtra("sticker_pack", new Gson().toJson(listed));
        StickerPackDetailsActivity unzipFailed = Robolectric.buildActivity(StickerPackDetailsActivity.class, shortList).setup().get();
        unzipFailed.findViewById(R.id.cv_download).performClick();
        waitUntil(() -> "Download failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, unzipFailed.findViewById(R.id.cv_download).getVisibility());
        assertEquals(View.GONE, unzipFailed.findViewById(R.id.add_to_whatsapp_button).getVisibility());
        // The failed unpack leaves no zip and records no pack.
        assertFalse(file(unzipFailed, "gold.zip").exists());
        assertNull(StickerPackStore.getStickerPacks(unzipFailed));
        // Clears the toast, so the next wait cannot be satisfied by this part's "Download
        // failed!".
        ShadowToast.reset();

        // A zip the server does not have: the dialog closes, says so, and Download can be tapped again.
        Intent missing = cardIntent(4);
        // Renaming the zip inside the JSON points the download at a file the service does not
        // have.
        missing.putExtra("sticker_pack", missing.getStringExtra("sticker_pack").replace("gold.zip", "none.zip"));
        StickerPackDetailsActivity failed = Robolectric.buildActivity(StickerPackDetailsActivity.class, missing).setup().get();
        // Two taps show that the progress dialog opens again after a failed download.
        for (int tap = 0; tap < 2; tap++) {
            failed.findViewById(R.id.cv_download).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            waitUntil(() -> !progress.isShowing());
            assertEquals("Download failed!", ShadowToast.getTextOfLatestToast());
        }

        StickerPackDetailsActivity activity = Robolectric.buildActivity(StickerPackDetailsActivity.class, cardIntent(4)).setup().get();
        View downloadCard = activity.findViewById(R.id.cv_download);
        View add = activity.findViewById(R.id.add_to_whatsapp_button);
        assertEquals(View.VISIBLE, downloadCard.getVisibility());
        assertEquals(View.GONE, add.getVisibility());

        downloadCard.performClick();
        // Success shows the add button and raises the service's count for gold by one.
        waitUntil(() -> add.getVisibility() == View.VISIBLE && server.getDownloads("gold") == downloads + 1);
        assertEquals(View.GONE, downloadCard.getVisibility());
        assertTrue(file(activity, "gold.zip").exists());
        // The zip is kept, and its files are unpacked into a folder named after the pack id.
        assertTrue(file(activity, "gold/gold_tray.png").exists());
        assertTrue(file(activity, "gold/gold_diamond.webp").exists());
        // The pack is now the first entry recorded in StickerPackStore.
        assertEquals("gold", StickerPackStore.getStickerPacks(activity).get(0).getIdentifier());

        // Freshly downloaded and not yet in WhatsApp: the app asks WhatsApp to add it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", asked.getAction());
        assertEquals("gold", asked.getStringExtra("sticker_pack_id"));
        assertEquals("Gold Shapes", asked.getStringExtra("sticker_pack_name"));
        // WhatsApp not installed: the re-check after its answer finds the pack not added and asks again.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, null);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals("gold", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));

        // A second pack whose zip holds the same file names keeps its own files: deleting it leaves these.
        Intent copy = cardIntent(4);
        // The plain string replace works because Gson writes the field as "identifier":"gold" with
        // no spaces.
        copy.putExtra("sticker_pack", copy.getStringExtra("sticker_pack").replace("\"identifier\":\"gold\"", "\"identifier\":\"gold2\""));
        StickerPackDetailsActivity second = Robolectric.buildActivity(StickerPackDetailsActivity.class, copy).setup().get();
        second.findViewById(R.id.cv_download).performClick();
        // The delete icon appears once the second download finishes.
        waitUntil(() -> second.findViewById(R.id.iv_delete_pack).getVisibility() == View.VISIBLE);
        confirmDelete(second.findViewById(R.id.iv_delete_pack));
        waitUntil(() -> second.findViewById(R.id.cv_download).getVisibility() == View.VISIBLE);
        assertTrue(file(activity, "gold/gold_tray.png").exists());
        assertTrue(file(activity, "gold/gold_diamond.webp").exists());

        // Deleting the first pack removes its zip, the files in its folder and its store entry.
        confirmDelete(activity.findViewById(R.id.iv_delete_pack));
        waitUntil(() -> downloadCard.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, add.getVisibility());
        assertFalse(file(activity, "gold.zip").exists());
        assertFalse(file(activity, "gold/gold_tray.png").exists());
        assertFalse(file(activity, "gold/gold_diamond.webp").exists());
        assertTrue(StickerPackStore.getStickerPacks(activity).isEmpty());

        // Leaving the screen broadcasts the action the main screen's receiver listens for, with
        // Downloaded set to true.
        activity.onBackPressed();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals("stickersforwhatsapp.stickers.wastickerapps.BR_DOWNLOADED", last.getAction());
        assertTrue(last.getBooleanExtra("Downloaded", false));
    }

    @Test
    public void downloadedPackShowsLocalStickersAndRechecksWhatsAppAfterAdding() throws Exception {
        Intent card = cardIntent(6);
        StickerPackDetailsActivity first = Robolectric.buildActivity(StickerPackDetailsActivity.class, card).setup().get();
        first.findViewById(R.id.cv_download).performClick();
        waitUntil(() -> first.findViewById(R.id.add_to_whatsapp_button).getVisibility() == View.VISIBLE);

        // Opened again with the files on the device, away from the server's sticker URLs.
        StickerPack pack = new Gson().fromJson(card.getStringExtra("sticker_pack"), StickerPack.class);
        // Pointing the sticker base URL at an address that gives no answer means the grid can show
        // only the unpacked files.
        card.putExtra("sticker_pack", card.getStringExtra("sticker_pack").replace(pack.getStickerUrl(), "http://127.0.0.1:1/"));
        StickerPackDetailsActivity activity = Robolectric.buildActivity(StickerPackDetailsActivity.class, card).setup().get();
        RecyclerView grid = activity.findViewById(R.id.sticker_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        waitUntil(() -> grid.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.sticker_preview);
            // Each cell must end up with a drawable other than the sticker_error one.
            waitUntil(() -> cell.getDrawable() != null && shadowOf(cell.getDrawable()).getCreatedFromResId() != R.drawable.sticker_error);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.cv_download).getVisibility());
        View add = activity.findViewById(R.id.add_to_whatsapp_button);
        View added = activity.findViewById(R.id.already_added_text);

        add.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", asked.intent.getAction());
        assertEquals("teal", asked.intent.getStringExtra("sticker_pack_id"));
        assertEquals(AUTHORITY, asked.intent.getStringExtra("sticker_pack_authority"));
        assertEquals("Teal Shapes", asked.intent.getStringExtra("sticker_pack_name"));

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        // Installs a WhatsApp package and registers WhitelistProvider under the whitelist
        // authority, so the re-check has something to query.
        Robolectric.setupContentProvider(WhitelistProvider.class, "com.whatsapp.provider.sticker_whitelist_check");
        // The OK answer starts the re-check, which now finds the pack added: the already-added
        // text replaces the add button, and delete is hidden.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        waitUntil(() -> added.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_delete_pack).getVisibility());
    }

    /** WhatsApp's whitelist check, answering that the pack is added. */
    public static class WhitelistProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // One row whose result column is 1; the test expects the app to read this as added.
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are not part of the check and do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static SPDetailsActivity openFromSearchRow(int id) {
        // Name and tray URL are fixed to coral's whatever id is passed; the tests use 7 for coral
        // and 99 for an id the service lacks.
        Intent row = new Intent(RuntimeEnvironment.getApplication(), SPDetailsActivity.class)
                .putExtra("PID", id).putExtra("PackName", "Coral Shapes")
                .putExtra("TrayUrl", "http://127.0.0.1:8089/files/coral_tray.png");
        return Robolectric.buildActivity(SPDetailsActivity.class, row).setup().get();
    }

    @Test
    public void searchRowOpensPackByIdThenDownloadsAndDeletes() {
        int downloads = server.getDownloads("coral");
        SPDetailsActivity activity = openFromSearchRow(7);
        RecyclerView grid = activity.findViewById(R.id.sticker_list);
        // The adapter is set only after the pack's details have loaded by id.
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Coral Shapes", ((TextView) activity.findViewById(R.id.pack_name)).getText().toString());
        // The author is not among the extras, so it comes from the pack data the service returned.
        assertEquals("Orange Studio", ((TextView) activity.findViewById(R.id.author)).getText().toString());
        View download = activity.findViewById(R.id.cv_download);
        View add = activity.findViewById(R.id.add_to_whatsapp_button);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        // Success shows the add button and raises the service's count for coral by one.
        waitUntil(() -> add.getVisibility() == View.VISIBLE && server.getDownloads("coral") == downloads + 1);
        assertEquals(View.GONE, download.getVisibility());
        assertTrue(file(activity, "coral.zip").exists());
        assertTrue(file(activity, "coral/coral_triangle.webp").exists());
        assertEquals("coral", StickerPackStore.getStickerPacks(activity).get(0).getIdentifier());

        confirmDelete(activity.findViewById(R.id.iv_delete_pack));
        waitUntil(() -> download.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, add.getVisibility());
        assertFalse(file(activity, "coral.zip").exists());
        assertFalse(file(activity, "coral/coral_tray.png").exists());
        assertFalse(file(activity, "coral/coral_triangle.webp").exists());
        assertTrue(StickerPackStore.getStickerPacks(activity).isEmpty());
    }

    @Test
    public void unknownPackIdShowsRetryAndRetryLoadsAgain() {
        // The service has no pack with id 99, so the load fails.
        SPDetailsActivity activity = openFromSearchRow(99);
        View retry = activity.findViewById(R.id.btn_retry);
        View retryView = (View) retry.getParent();
        waitUntil(() -> retryView.getVisibility() == View.VISIBLE);
        // No download option while the pack is unknown.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_download).getVisibility());

        retry.performClick();
        assertEquals(View.GONE, retryView.getVisibility());
        // Retry hides the error view and shows the spinner at once, then fails the same way.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_loading).getVisibility());
        waitUntil(() -> retryView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pb_loading).getVisibility());

        // Offline at first, a known id loads on the retry once online.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A known id opened while offline shows the retry view.
        SPDetailsActivity offline = openFromSearchRow(7);
        View offlineRetry = offline.findViewById(R.id.btn_retry);
        assertEquals(View.VISIBLE, ((View) offlineRetry.getParent()).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once online, the retry loads the pack and fills the grid with its four stickers.
        offlineRetry.performClick();
        RecyclerView grid = offline.findViewById(R.id.sticker_list);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getItemCount());
    }
}
