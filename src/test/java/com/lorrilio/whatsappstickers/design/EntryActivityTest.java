/*
 * Exercises the main screen's pack list end to end against the tests' sticker service. It covers
 * the first page and paging on scroll, and the refresh and retry paths for failed requests or an
 * offline device. It also covers the sort dialog, search suggestions, the lifecycle of the
 * download broadcast receiver, and the back-press sequence with its rate prompt. Most tests start
 * from startWithFirstPage, which waits until four packs have loaded, and then wait on the
 * activity's packs list, its loadingMore flag or view visibility. Failing requests come from
 * pointing the static, shared ApiClient.baseUrl at an address that gives no answer; each such test
 * restores the saved URL before going on.
 */
package com.lorrilio.whatsappstickers.design;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorrilio.whatsappstickers.AppTestBase;
import com.lorrilio.whatsappstickers.config.ApiClient;
import com.lorrilio.whatsappstickers.databinding.ExploreBinding;
import com.lorrilio.whatsappstickers.databinding.NavigationDrawerBinding;
import com.lorrilio.whatsappstickers.models.StickerPack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stickerservice.StickerServer;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: pack list, sort dialog, search and back press,
 * against the stand-in web service.
 */
public class EntryActivityTest extends AppTestBase {

    /**
     * All seven pack titles, newest first, which is the default order; the first page holds the
     * first four.
     */
    private static final List<String> NEWEST = Arrays.asList("Gold Shapes", "Coral Shapes",
            "azure Shapes", "Violet Shapes", "Crimson Shapes", "Teal Shapes", "Olive Shapes");

    private static List<String> titles(List<StickerPack> packs) {
        List<String> titles = new ArrayList<>();
        for (StickerPack pack : packs) {
            titles.add(pack.getTitle());
        }
        return titles;
    }

    private static EntryActivity startWithFirstPage() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        // Four is the first page's size, as every subList(0, 4) check below shows.
        waitUntil(() -> entry.packs.size() >= 4);
        return entry;
    }

    @Test
    public void firstPageShowsNewestCardsAndScrollingAddsTheRestOnce() {
        EntryActivity entry = startWithFirstPage();
        ExploreBinding bar = entry.binding.appBarInclude;
        assertEquals(NEWEST.subList(0, 4), titles(entry.packs));
        assertEquals(View.GONE, bar.loadingProgress.getVisibility());
        View first = bar.packsRecycler.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gold Shapes", ((TextView) first.findViewById(R.id.sticker_pack_title)).getText().toString());
        // The card's thumbnails went through GlideProvider.with(activity) without a ClassCastException.
        assertNotNull(((ImageView) first.findViewById(R.id.iv_thumb1)).getDrawable());

        // A scroll far past the fourth card reaches the end of the list and starts the next page,
        // which sets loadingMore at once.
        bar.packsRecycler.scrollBy(0, 5000);
        assertTrue(entry.loadingMore);
        waitUntil(() -> !entry.loadingMore);
        assertEquals(NEWEST, titles(entry.packs));
        // packIds puts a comma before each loaded pack's identifier, so seven packs give seven
        // commas and no trailing one.
        assertEquals(",gold,coral,azure,violet,crimson,teal,olive", entry.packIds);
        // A second scroll at the end finds no more packs: the list and the adapter stay at seven,
        // with no duplicates.
        bar.packsRecycler.scrollBy(0, 5000);
        waitUntil(() -> !entry.loadingMore);
        assertEquals(NEWEST, titles(entry.packs));
        assertEquals(7, bar.packsRecycler.getAdapter().getItemCount());
    }

    @Test
    public void scrollToTopButtonAndPullToRefreshStartTheListOver() {
        EntryActivity entry = startWithFirstPage();
        ExploreBinding bar = entry.binding.appBarInclude;
        bar.packsRecycler.scrollBy(0, 5000);
        waitUntil(() -> !entry.loadingMore);
        bar.packsRecycler.scrollBy(0, 5000);
        waitUntil(() -> !entry.loadingMore);
        LinearLayoutManager layout = (LinearLayoutManager) bar.packsRecycler.getLayoutManager();
        // After two pages and two long scrolls, the first visible row is below the top.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        bar.scrollTopButton.performClick();
        // The list may still be moving after the click, so the test waits instead of checking at
        // once.
        waitUntil(() -> layout.findFirstVisibleItemPosition() == 0);

        // A refresh that gets no answer shows the retry view and leaves the next pull working.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(bar.swipeRefresh, "mListener");
        // Saved so the working service can be restored; the field is static and shared by every
        // test.
        String service = ApiClient.baseUrl;
        ApiClient.baseUrl = "http://127.0.0.1:1/";
        // Calling the listener directly has the same effect as a pull, without a touch gesture.
        refresh.onRefresh();
        waitUntil(() -> bar.errorInclude.retryLayout.getVisibility() == View.VISIBLE);
        ApiClient.baseUrl = service;
        refresh.onRefresh();
        // A refresh empties the list and shows the full-screen spinner before its answer arrives.
        assertTrue(entry.packs.isEmpty());
        assertEquals(View.VISIBLE, bar.loadingProgress.getVisibility());
        waitUntil(() -> !entry.packs.isEmpty());
        assertEquals(NEWEST.subList(0, 4), titles(entry.packs));
        assertEquals(View.GONE, bar.loadingProgress.getVisibility());
        // The swipe indicator is cleared once the reload lands.
        assertFalse(bar.swipeRefresh.isRefreshing());
    }

    private static long downloadReceivers() {
        // Counts receivers registered on the application whose filter carries the
        // download-broadcast action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("stickersforwhatsapp.stickers.wastickerapps.BR_DOWNLOADED")).count();
    }

    @Test
    public void eachResumeKeepsOneDownloadReceiverAndDestroyReleasesIt() {
        ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class).setup();
        // The resume in setup plus these two make three resumes, yet only one receiver may remain
        // registered.
        controller.pause().resume().pause().resume();
        assertEquals(1, downloadReceivers());
        controller.pause().stop().destroy();
        // Destroy leaves no receiver for that action.
        assertEquals(0, downloadReceivers());
    }

    @Test
    public void offlineStartShowsFullScreenRetryAndRetryLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection at startup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        ExploreBinding bar = entry.binding.appBarInclude;
        // Offline, the full-screen retry shows and the spinner stays hidden.
        assertEquals(View.VISIBLE, bar.errorInclude.retryLayout.getVisibility());
        assertEquals(View.GONE, bar.loadingProgress.getVisibility());
        assertTrue(entry.packs.isEmpty());

        // Restores the network info saved earlier, so the retry click finds a connection.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        bar.errorInclude.retryButton.performClick();
        // The retry view hides on the click itself, before the request answers.
        assertEquals(View.GONE, bar.errorInclude.retryLayout.getVisibility());
        waitUntil(() -> entry.packs.size() >= 4);
        assertEquals(NEWEST.subList(0, 4), titles(entry.packs));
        assertEquals(View.GONE, bar.loadingProgress.getVisibility());
    }

    @Test
    public void pageThatGetsNoAnswerShowsFooterRetryAndRetryLoadsIt() {
        EntryActivity entry = startWithFirstPage();
        ExploreBinding bar = entry.binding.appBarInclude;
        String service = ApiClient.baseUrl;
        ApiClient.baseUrl = "http://127.0.0.1:1/";
        // The next-page request now goes to the address that gives no answer.
        bar.packsRecycler.scrollBy(0, 5000);
        // A failed next page uses the footer retry, not the full-screen one, and keeps the four
        // packs already shown.
        waitUntil(() -> bar.footerErrorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bar.loadingMoreProgress.getVisibility());
        assertEquals(View.GONE, bar.errorInclude.retryLayout.getVisibility());
        assertEquals(4, entry.packs.size());

        ApiClient.baseUrl = service;
        bar.footerRetryButton.performClick();
        assertEquals(View.GONE, bar.footerErrorLayout.getVisibility());
        // The retry loads the three missing packs, making seven.
        waitUntil(() -> entry.packs.size() == 7 && !entry.loadingMore);
        assertEquals(NEWEST, titles(entry.packs));
        assertEquals(View.GONE, bar.loadingMoreProgress.getVisibility());
    }

    @Test
    public void sortDialogPreChecksTheOrderAndEachChoiceReloadsInIt() {
        EntryActivity entry = startWithFirstPage();
        // "popular" as the server counts downloads now; ties keep the packs' id order.
        List<String> popular = new ArrayList<>(Arrays.asList("Crimson Shapes", "azure Shapes",
                "Olive Shapes", "Gold Shapes", "Violet Shapes", "Teal Shapes", "Coral Shapes"));
        // Sorts by descending download count, taking the pack id as the title's first word in
        // lower case ("Gold Shapes" gives "gold"); List.sort is stable, which is what keeps the
        // listed order for ties.
        popular.sort(Comparator.comparingInt(t -> -server.getDownloads(t.split(" ")[0].toLowerCase())));
        // The expected order ignores case: lowercase "azure" comes first, although a
        // case-sensitive sort would put it after every capitalised title.
        List<String> aToZ = Arrays.asList("azure Shapes", "Coral Shapes", "Crimson Shapes",
                "Gold Shapes", "Olive Shapes", "Teal Shapes", "Violet Shapes");
        List<String> zToA = new ArrayList<>(aToZ);
        Collections.reverse(zToA);
        List<String> oldest = new ArrayList<>(NEWEST);
        Collections.reverse(oldest);

        // A sort picked while the next page still loads ends with the full-screen spinner hidden.
        entry.binding.appBarInclude.packsRecycler.scrollBy(0, 5000);
        // The sort below is picked while this page is still loading.
        assertTrue(entry.loadingMore);
        entry.binding.appBarInclude.sortButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_latest).performClick();
        waitUntil(() -> entry.packs.size() >= 4);
        assertEquals(View.GONE, entry.binding.appBarInclude.loadingProgress.getVisibility());

        // Buttons and expected orders pair up by index; checked starts at latest, the choice just
        // made, and after each pick becomes that button, so each opening of the dialog must
        // pre-check the previous choice.
        int[] buttons = {R.id.rb_oldest, R.id.rb_popular, R.id.rb_az, R.id.rb_za, R.id.rb_latest};
        List<List<String>> orders = Arrays.asList(oldest, popular, aToZ, zToA, NEWEST);
        int checked = R.id.rb_latest;
        for (int i = 0; i < buttons.length; i++) {
            entry.binding.appBarInclude.sortButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(((RadioButton) dialog.findViewById(checked)).isChecked());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            // Choosing an order clears the list at once; the reload then refills it in that order.
            assertTrue(entry.packs.isEmpty());
            waitUntil(() -> entry.packs.size() >= 4);
            assertEquals(orders.get(i).subList(0, 4), titles(entry.packs));
            checked = buttons[i];
        }
    }

    @Test
    public void searchFiltersSummariesIgnoringCaseAndATapOpensThatPack() {
        EntryActivity entry = startWithFirstPage();
        ExploreBinding bar = entry.binding.appBarInclude;
        bar.searchIcon.performClick();
        assertEquals(View.VISIBLE, bar.searchBarLayout.getVisibility());
        bar.searchInput.setText("oL");
        assertEquals(View.VISIBLE, bar.searchRecycler.getVisibility());
        // The match ignores case: "oL" is found in Olive, Gold and Violet, and in no other title.
        waitUntil(() -> bar.searchRecycler.getChildCount() == 3);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            rows.add(((TextView) bar.searchRecycler.getChildAt(i).findViewById(R.id.tv_search)).getText().toString());
        }
        assertEquals(Arrays.asList("Olive Shapes", "Gold Shapes", "Violet Shapes"), rows);
        // The row's tray icon went through GlideProvider.with(activity) without a ClassCastException.
        assertNotNull(((ImageView) bar.searchRecycler.getChildAt(0).findViewById(R.id.iv_search_suggestion)).getDrawable());

        // Emptying the query hides the suggestion list.
        bar.searchInput.setText("");
        assertEquals(View.GONE, bar.searchRecycler.getVisibility());

        bar.searchInput.setText("AZURE");
        waitUntil(() -> bar.searchRecycler.getChildCount() == 1);
        bar.searchRecycler.getChildAt(0).performClick();
        Intent details = shadowOf(entry).getNextStartedActivity();
        assertEquals(SPDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row passes the pack's id, name and tray URL as extras; the service gives azure the
        // id 2.
        assertEquals(2, details.getIntExtra("PID", 0));
        assertEquals("azure Shapes", details.getStringExtra("PackName"));
        assertEquals(StickerServer.BASE_URL + "files/azure_tray.png", details.getStringExtra("TrayUrl"));
        // Opening a pack also closes the search bar.
        assertEquals(View.GONE, bar.searchBarLayout.getVisibility());
    }

    /**
     * Robolectric draws no frames, and DrawerLayout slides its drawer from computeScroll() while
     * drawing: lets the slide's time pass, then runs that frame.
     */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backClosesDrawerThenSearchThenArmsTheExitForTwoSeconds() {
        EntryActivity entry = startWithFirstPage();
        NavigationDrawerBinding screen = entry.binding;
        screen.appBarInclude.menuButton.performClick();
        settle(screen.drawerLayout);
        assertTrue(screen.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer and does not arm the exit.
        entry.onBackPressed();
        settle(screen.drawerLayout);
        assertFalse(screen.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(entry.exitPending);

        screen.appBarInclude.searchIcon.performClick();
        screen.appBarInclude.searchInput.setText("gold");
        // The next back press closes the search bar and its results, hides the cursor and shows no
        // toast.
        entry.onBackPressed();
        assertEquals(View.GONE, screen.appBarInclude.searchBarLayout.getVisibility());
        assertEquals(View.GONE, screen.appBarInclude.searchRecycler.getVisibility());
        assertFalse(screen.appBarInclude.searchInput.isCursorVisible());
        assertFalse(entry.exitPending);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Second day of use: no rate prompt yet, only the first press of the two-press exit.
        prefs(entry).edit().putInt("Count", 2).commit();
        // With Count at 2 the rate prompt is not due yet; backToRatePrompt sets it to 3 to make
        // the prompt show.
        entry.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Please press again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.exitPending);
        // The exit flag resets after two seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(entry.exitPending);
    }

    private static SharedPreferences prefs(EntryActivity entry) {
        return entry.getSharedPreferences("MP", Context.MODE_PRIVATE);
    }

    private static EntryActivity backToRatePrompt() {
        EntryActivity entry = startWithFirstPage();
        // A fresh install saves Rate as the string "false"; every path through the prompt below
        // stores "true".
        assertEquals("false", prefs(entry).getString("Rate", null));
        // Count 3 makes this back press show the rate prompt instead of arming the exit.
        prefs(entry).edit().putInt("Count", 3).commit();
        entry.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Do you enjoy this app?", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        return entry;
    }

    @Test
    public void ratePromptYesThenYesOpensThePlayStore() {
        EntryActivity entry = backToRatePrompt();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yes on the first question turns the same dialog into the store question rather than
        // opening a new one.
        dialog.findViewById(R.id.btn_dialog_yes).performClick();
        assertEquals("How about a rating on the Play Store, then?",
                ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(Arrays.asList("market://details?id=" + entry.getPackageName(),
                entry.getString(R.string.app_playstore_path)).contains(store.getDataString()));
        assertEquals("true", prefs(entry).getString("Rate", null));
    }

    @Test
    public void ratePromptNoThenYesOpensFeedback() {
        EntryActivity entry = backToRatePrompt();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No on the first question turns the dialog into the feedback question.
        dialog.findViewById(R.id.btn_dialog_no).performClick();
        assertEquals("Would you mind giving us some feedback?",
                ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(AppFeedbackActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", prefs(entry).getString("Rate", null));
    }

    @Test
    public void ratePromptNoThenNoClosesForGoodAndBackArmsTheExit() {
        EntryActivity entry = backToRatePrompt();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_no).performClick();
        // Two No answers close the prompt without starting anything, but they still save Rate as
        // "true".
        dialog.findViewById(R.id.btn_dialog_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertEquals("true", prefs(entry).getString("Rate", null));

        entry.onBackPressed();
        // The latest dialog is still the closed prompt: with Rate saved, this back press arms the
        // exit instead of prompting again.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Please press again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.exitPending);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(entry.exitPending);
    }
}
