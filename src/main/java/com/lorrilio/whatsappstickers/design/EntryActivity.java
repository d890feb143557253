/*
 * Shows a paged list of sticker packs fetched from the API, with a sort dialog, a search over
 * category summaries, pull-to-refresh, a navigation drawer, a rate prompt on exit and a Remote
 * Config beta notice. Each loadStickers call sends the comma-joined ids of packs already loaded
 * plus the sort order, and appends the reply's packs to the list the adapter displays. The flags
 * loadingMore, refreshing and errorShown are shared by every load path and decide which spinner or
 * retry view is shown and whether another load may start. onCreate must run first, because it sets
 * binding, activity, prefs and packAdapter, which every other method uses.
 */
package com.lorrilio.whatsappstickers.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrilio.whatsappstickers.adapters.SearchPacksAdapter;
import com.lorrilio.whatsappstickers.adapters.StickerPacksAdapter;
import com.lorrilio.whatsappstickers.config.ApiClient;
import com.lorrilio.whatsappstickers.config.StickerApi;
import com.lorrilio.whatsappstickers.databinding.NavigationDrawerBinding;
import com.lorrilio.whatsappstickers.databinding.PopupCardsBinding;
import com.lorrilio.whatsappstickers.databinding.SortOptionsBinding;
import com.lorrilio.whatsappstickers.models.Sticker;
import com.lorrilio.whatsappstickers.models.StickerPack;
import com.lorrilio.whatsappstickers.models.StickerPackListResponse;
import com.lorrilio.whatsappstickers.models.StickerPackSummary;
import com.lorrilio.whatsappstickers.utils.EndlessScrollListener;
import com.lorrilio.whatsappstickers.utils.NetworkUtils;
import com.lorrilio.whatsappstickers.utils.SoundUtils;
import com.google.android.gms.tasks.Task;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class EntryActivity extends AppCompatActivity {

    /**
     * Root data binding; the toolbar, lists and spinners sit under its appBarInclude child.
     */
    NavigationDrawerBinding binding;

    /**
     * Set to this in onCreate and used as the Context for dialogs, intents and sounds.
     */
    Activity activity;
    /**
     * Holds the Handler that clears exitPending two seconds after the first back press.
     */
    Handler handler;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Preferences file "MP", holding the keys Date, Count, Rate, CatName and isNoticed that
     * onCreate, onBackPressed, the rate dialog and the beta notice read and write.
     */
    SharedPreferences prefs;
    /**
     * Shared editor that onCreate and showBetaNotice reassign before each batch of writes.
     */
    SharedPreferences.Editor editor;

    /**
     * Created in onBackPressed; the rate and feedback button handlers dismiss it.
     */
    Dialog rateDialog;

    StickerPacksAdapter packAdapter;
    SearchPacksAdapter searchAdapter;
    ActionBarDrawerToggle drawerToggle;
    EndlessScrollListener scrollListener;

    /**
     * True for two seconds after a first back press; a second press in that window leaves the app.
     */
    boolean exitPending = false;
    /**
     * State of the two-step rate dialog: rateStep "" means the first question is showing, "Yes"
     * means the store question follows a yes, and "Feedback" means the feedback question follows a
     * no. An empty rateAnswer means no button has been pressed yet.
     */
    String rateAnswer = "", rateStep = "";
    /**
     * sortOrder is one of newest, oldest, popular, a_to_z or z_to_a and is sent with every
     * request. packIds gains a leading comma per id, so loading packs with ids 7 and 9 after a
     * reset gives ",7,9".
     */
    String sortOrder = "newest", packIds = "";

    /**
     * The same list instance is handed to packAdapter in onCreate, so adding to or clearing it
     * changes what the list shows.
     */
    ArrayList<StickerPack> packs = new ArrayList<>();
    /**
     * Search results; filterCategories replaces this with a new list on each keystroke.
     */
    ArrayList<StickerPackSummary> filteredCategories = new ArrayList<>();
    /**
     * Filled only from the first successful reply after a reset, since reloadStickers clears it.
     */
    ArrayList<StickerPackSummary> categories = new ArrayList<>();

    /**
     * The latest request; loadStickers cancels it before starting another.
     */
    private Call<StickerPackListResponse> stickersCall;
    private BroadcastReceiver downloadReceiver;
    /**
     * Number of packs already processed, which is also the index where a new reply's packs begin.
     */
    int loadedCount = 0;
    /**
     * loadingMore marks a footer page load in flight; errorShown keeps a second retry view from
     * being shown; scrollToTopPending is set by a sort change; refreshing marks a swipe reload and
     * blocks page loads until it ends.
     */
    boolean loadingMore = false, errorShown = false, receiverRegistered = false,
            scrollToTopPending = false, refreshing = false;


    /**
     * Looks up the platform's status_bar_height dimension by name; if the lookup gives no resource
     * id, the result stays 0.
     */
    private int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Like every sort handler, it closes the dialog, stores the new order and reloads from
     * scratch, scrolling to the top when the first page arrives.
     */
    private void onSortPopularClick(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
        sortOrder = "popular";
        scrollToTopPending = true;
        reloadStickers();
    }

    /**
     * Retries a failed page load. The failure paths leave loadingMore true, so this retry is again
     * treated as a page load and a new failure shows the footer retry view once more.
     */
    private void onRetryFooterClick(View view) {
        playSound(R.raw.button_tap);
        binding.appBarInclude.footerErrorLayout.setVisibility(View.GONE);
        setLoadingMoreVisible(true);
        errorShown = false;
        loadStickers(packIds, sortOrder);
    }

    /**
     * Yes button of the rate dialog. On the first question it switches to the store question; on
     * the store question it stores Rate "true" and opens the store; after a no it stores Rate
     * "true" and opens the feedback screen.
     */
    private void onRatePromptClick(Button noButton, Button yesButton, TextView tvDialogTitle, View view) {
        playSound(R.raw.button_tap);
        if (rateStep.equalsIgnoreCase("")) {
            noButton.setText("No, thanks");
            yesButton.setText("Ok, sure");
            tvDialogTitle.setText("How about a rating on the Play Store, then?");
            rateStep = "Yes";
            // rateAnswer must be non-empty here so that a later No press closes the dialog instead
            // of asking the feedback question.
            rateAnswer = "Yes";
        } else if (rateStep.equalsIgnoreCase("Yes")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Rate", "true");
            editor.apply();
            rateDialog.dismiss();
            rateApp();
        } else if (rateStep.equalsIgnoreCase("Feedback")) {
            rateDialog.dismiss();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Rate", "true");
            editor.apply();
            Intent intent = new Intent(activity, AppFeedbackActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * The new value is saved before playSound runs, and playSound reads the setting through
     * SoundUtils.isSoundEnabled.
     */
    private void onSoundToggled(CompoundButton buttonView, boolean isChecked) {
        SoundUtils.setSoundEnabled(activity, isChecked);
        playSound(R.raw.water);
    }

    /**
     * After a successful fetch the values are activated, and the beta notice is shown only if it
     * has never been shown and beta_notice equals "true" ignoring case; showBetaNotice sets
     * isNoticed so it is not shown again.
     */
    private void onRemoteConfigFetched(Task task) {
        if (task.isSuccessful()) {
            mFirebaseRemoteConfig.activateFetched();
            if (!prefs.getBoolean("isNoticed", false)) {
                if (mFirebaseRemoteConfig.getString("beta_notice").equalsIgnoreCase("true")) {
                    showBetaNotice();
                }
            }
        } else {
            Log.d("TAG", "task unsuccess");
        }
    }

    /**
     * Keeps categories whose title contains the query ignoring case: "cat" matches both "Cats" and
     * "Wildcat". It is only called with non-empty text, because afterTextChanged hides the results
     * instead.
     */
    private void filterCategories(String query) {
        filteredCategories = new ArrayList<>();
        for (StickerPackSummary category : categories) {
            if (category.getTitle().toLowerCase().contains(query.toLowerCase())) {
                filteredCategories.add(category);
            }
        }
        searchAdapter.updatePacks(filteredCategories);
    }

    /**
     * Sends one request for packIds and sortBy and sorts the outcome into three cases: a success
     * reply, a reply without a success result, and a transport failure, plus a fourth case when
     * there is no network. Which spinner is hidden and where a retry view appears depend on
     * loadingMore and errorShown.
     */
    private void loadStickers(final String packIds, String sortBy) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            StickerApi apiInterface = ApiClient.createTimeoutClient().create(StickerApi.class);
            // Any request still held from before is cancelled before the field is replaced, so
            // only the latest request's callback is tracked.
            if (stickersCall != null) {
                stickersCall.cancel();
            }
            stickersCall = apiInterface.getStickerList(packIds, sortBy);
            stickersCall.enqueue(new Callback<StickerPackListResponse>() {
                @Override
                public void onResponse(Call<StickerPackListResponse> apiCall, Response<StickerPackListResponse> response) {
                    // A missing body or any result other than "success" (ignoring case) is handled
                    // as an error reply.
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        packs.addAll(response.body().getData());
                        if (categories.size() == 0) {
                            categories.addAll(response.body().getAllStickers());
                        }
                        // Only packs added by this reply, from loadedCount up, are processed: a
                        // stickerImages value of "a,b,c" becomes three Sticker objects, each with
                        // a null second argument.
                        for (int j = loadedCount; j < packs.size(); j++) {
                            String[] imagesArray = packs.get(j).getStickerImages().split(",");
                            List<Sticker> stickers = new ArrayList<>();
                            for (String image : imagesArray) {
                                stickers.add(new Sticker(image, null));
                            }
                            packs.get(j).setStickers(stickers);
                        }
                        // Receives the old count and the new size, for example 20 and 40, before
                        // loadedCount moves up to 40.
                        packAdapter.notifyPacksInserted(loadedCount, packs.size());
                        // Only the newly appended packs' ids are added, so each id is sent once.
                        for (int i = loadedCount; i < packs.size(); i++) {
                            EntryActivity.this.packIds += "," + packs.get(i).getIdentifier();
                        }
                        // Updated only after the id loop above, because that loop starts from the
                        // old value.
                        loadedCount = packs.size();
                        // Set by a sort change, so the list jumps to the top once the reordered
                        // first page is in.
                        if (scrollToTopPending) {
                            scrollToTopPending = false;
                            binding.appBarInclude.packsRecycler.scrollToPosition(0);
                        }
                        if (refreshing) {
                            refreshing = false;
                        }
                        // An initial load or a reload hides the full-screen spinner and returns
                        // here; only a page load goes on to the footer reset below.
                        if (!loadingMore) {
                            setLoadingVisible(false);
                            return;
                        }
                    } else {
                        // Nothing is touched once the activity is finishing.
                        if (activity.isFinishing()) return;
                        if (refreshing) {
                            refreshing = false;
                        }
                        // An error reply to a page load shows no retry view; it falls through so
                        // that loadingMore is cleared and the footer spinner is hidden.
                        if (!loadingMore) {
                            setLoadingVisible(false);
                            if (!errorShown) {
                                showRetryState();
                            }
                            return;
                        }
                    }
                    // Reached only when loadingMore is true, for success and error replies alike.
                    loadingMore = false;
                    setLoadingMoreVisible(false);
                }

                @Override
                public void onFailure(Call<StickerPackListResponse> apiCall, Throwable t) {
                    // Retrofit reports a cancelled call through onFailure; those are skipped so
                    // that a request replaced by a newer one changes no spinner or retry view.
                    if (!apiCall.isCanceled()) {
                        if (refreshing) {
                            refreshing = false;
                        }
                        // loadingMore is not cleared on failure, so showRetryState chooses the
                        // footer view and further page loads stay blocked until the retry runs.
                        if (loadingMore) {
                            setLoadingMoreVisible(false);
                        } else {
                            setLoadingVisible(false);
                        }
                        if (!errorShown) {
                            showRetryState();
                        }
                        Log.i("SP>>>", Log.getStackTraceString(t));
                        Crashlytics.logException(t);
                    }
                }
            });
        } else {
            // Without a network no request is made; the same spinner and retry handling as a
            // failure applies.
            if (refreshing) {
                refreshing = false;
            }
            if (!loadingMore) {
                setLoadingVisible(false);
            } else {
                setLoadingMoreVisible(false);
            }
            if (!errorShown) {
                showRetryState();
            }
        }
    }

    /**
     * Full-screen progress view used for the first load, for reloads and for the full-screen
     * retry.
     */
    private void setLoadingVisible(boolean visible) {
        binding.appBarInclude.loadingProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the search bar only while the field is empty and consumes that touch; with text
     * present it returns false so the field handles the touch itself.
     */
    private boolean onSearchTouch(View view, MotionEvent event) {
        if (binding.appBarInclude.searchInput.getText().length() == 0) {
            binding.appBarInclude.searchInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.appBarInclude.searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
            binding.appBarInclude.searchBarLayout.setVisibility(View.VISIBLE);
            binding.appBarInclude.searchIcon.setImageResource(R.drawable.ic_back_search);
            binding.appBarInclude.searchInput.setCursorVisible(true);
            binding.appBarInclude.searchInput.setFocusable(true);
            binding.appBarInclude.searchInput.performClick();
            return true;
        }
        return false;
    }

    /**
     * Creates its own MediaPlayer for each call, and the player releases itself when playback
     * completes. Errors inside the try are printed and ignored, so a sound problem does not
     * interrupt the click handler that called it.
     */
    private void playSound(int soundId) {
        if (SoundUtils.isSoundEnabled(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, soundId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, soundId);
                }
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onSortOldestClick(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
        sortOrder = "oldest";
        scrollToTopPending = true;
        reloadStickers();
    }

    /**
     * The full-screen retry view is only shown while loadingMore is false, so this retry is
     * handled as an initial load and its reply hides the full-screen spinner. It keeps the current
     * packIds and sortOrder.
     */
    private void onRetryErrorClick(View view) {
        playSound(R.raw.button_tap);
        errorShown = false;
        binding.appBarInclude.errorInclude.retryLayout.setVisibility(View.GONE);
        setLoadingVisible(true);
        loadStickers(packIds, sortOrder);
    }

    /**
     * No button of the rate dialog. The first press switches to the feedback question; any later
     * press, including one after the store question, closes the dialog and stores Rate "true", so
     * onBackPressed never offers it again.
     */
    private void onFeedbackPromptClick(Button noButton, Button yesButton, TextView tvDialogTitle, View view) {
        playSound(R.raw.button_tap);
        if (rateAnswer.equalsIgnoreCase("")) {
            noButton.setText("No, thanks");
            yesButton.setText("Ok, sure");
            tvDialogTitle.setText("Would you mind giving us some feedback?");
            rateAnswer = "No";
            rateStep = "Feedback";
        } else {
            rateDialog.dismiss();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Rate", "true");
            editor.apply();
        }
    }

    /**
     * Footer progress view shown while a further page loads.
     */
    private void setLoadingMoreVisible(boolean visible) {
        binding.appBarInclude.loadingMoreProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onSortNewestClick(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
        sortOrder = "newest";
        scrollToTopPending = true;
        reloadStickers();
    }

    /**
     * Closes the search bar if it is open, hiding the keyboard and clearing the text (clearing the
     * text also hides the results through afterTextChanged); otherwise opens it and shows the
     * keyboard.
     */
    private void toggleSearch(View view) {
        playSound(R.raw.button_tap);
        if (binding.appBarInclude.searchBarLayout.getVisibility() == View.VISIBLE) {
            View focusedView = activity.getCurrentFocus();
            if (focusedView != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
            binding.appBarInclude.searchInput.setText("");
            binding.appBarInclude.searchInput.setCursorVisible(false);
            binding.appBarInclude.searchBarLayout.setVisibility(View.GONE);
            binding.appBarInclude.searchIcon.setImageResource(R.drawable.ic_search);
        } else {
            binding.appBarInclude.searchInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(binding.appBarInclude.searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
            binding.appBarInclude.searchBarLayout.setVisibility(View.VISIBLE);
            binding.appBarInclude.searchIcon.setImageResource(R.drawable.ic_back_search);
            binding.appBarInclude.searchInput.setCursorVisible(true);
            binding.appBarInclude.searchInput.setFocusable(true);
            binding.appBarInclude.searchInput.performClick();
        }
    }

    private void onSortZtoAClick(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
        sortOrder = "z_to_a";
        scrollToTopPending = true;
        reloadStickers();
    }

    /**
     * Same closing steps as toggleSearch, but without the tap sound; used when the search bar
     * layout itself is tapped.
     */
    private void clearSearch(View view) {
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
        binding.appBarInclude.searchInput.setText("");
        binding.appBarInclude.searchInput.setCursorVisible(false);
        binding.appBarInclude.searchBarLayout.setVisibility(View.GONE);
        binding.appBarInclude.searchIcon.setImageResource(R.drawable.ic_search);
    }

    private void onSortAtoZClick(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
        sortOrder = "a_to_z";
        scrollToTopPending = true;
        reloadStickers();
    }

    private void scrollToTop(View view) {
        playSound(R.raw.button_tap);
        binding.appBarInclude.packsRecycler.scrollToPosition(0);
    }

    /**
     * Backdrop handler of the sort dialog; it closes the dialog without a sound.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void openDisclaimer(View view) {
        playSound(R.raw.button_tap);
        binding.drawerLayout.closeDrawers();
        Intent intent = new Intent(activity, DisclaimerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void onWhatsAppDialogClick(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
        openWhatsApp();
    }

    private void openFaq(View view) {
        playSound(R.raw.button_tap);
        binding.drawerLayout.closeDrawers();
        Intent intent = new Intent(activity, FAQActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void onFaqDialogClick(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
        Intent i = new Intent(activity, FAQActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Adapter from a click listener to the dialog builder below.
     */
    private void showSortDialog(View view) {
        playSound(R.raw.button_tap);
        showSortDialog();
    }

    private void dismissDialogAction(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
    }

    private void openPrivacyPolicy(View view) {
        playSound(R.raw.button_tap);
        binding.drawerLayout.closeDrawers();
        openPrivacyPolicy();
    }

    private static void dismissBetaNotice(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void shareApp(View view) {
        playSound(R.raw.button_tap);
        binding.drawerLayout.closeDrawers();
        shareApp();
    }

    private void rateApp(View view) {
        playSound(R.raw.button_tap);
        binding.drawerLayout.closeDrawers();
        rateApp();
    }

    private void openDrawer(View view) {
        playSound(R.raw.button_tap);
        binding.drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Sets up the results list and the search controls. The list starts on filteredCategories, and
     * filterCategories later swaps in new lists through updatePacks. The results list is shown
     * only while the field holds text.
     */
    private void setupSearch() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        searchAdapter = new SearchPacksAdapter(filteredCategories, activity);
        binding.appBarInclude.searchRecycler.setLayoutManager(layoutManager);
        binding.appBarInclude.searchRecycler.setAdapter(searchAdapter);
        binding.appBarInclude.searchBarLayout.setOnClickListener(view -> clearSearch(view));
        binding.appBarInclude.searchIcon.setOnClickListener(view -> toggleSearch(view));
        binding.appBarInclude.searchInput.setOnTouchListener((view, event) -> onSearchTouch(view, event));
        binding.appBarInclude.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    binding.appBarInclude.searchRecycler.setVisibility(View.VISIBLE);
                    filterCategories(editable.toString());
                } else {
                    binding.appBarInclude.searchRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores isNoticed before showing the dialog, so later Remote Config fetches skip it. Tapping
     * the backdrop, the close icon, the FAQ card or the OK card closes it; FAQ and OK then open
     * the FAQ screen or the WhatsApp store page.
     */
    private void showBetaNotice() {
        PopupCardsBinding popupCardsBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_bet_notice, null, false);
        Dialog dialog = new Dialog(activity, R.style.MY_DIALOG_Feedback);
        dialog.setCancelable(true);
        dialog.setContentView(popupCardsBinding.getRoot());
        if (!dialog.isShowing()) {
            editor = prefs.edit();
            editor.putBoolean("isNoticed", true);
            editor.apply();
            dialog.show();
        }

        popupCardsBinding.rootFrame.setOnClickListener(view -> dismissBetaNotice(dialog, view));
        // A null listener still marks the card clickable, so taps on it are used up here and do
        // not reach rootFrame, which would close the dialog.
        popupCardsBinding.cvMain.setOnClickListener(null);
        popupCardsBinding.ivClose.setOnClickListener(view -> dismissDialogAction(dialog, view));
        popupCardsBinding.cvFaq.setOnClickListener(view -> onFaqDialogClick(dialog, view));
        popupCardsBinding.cvOk.setOnClickListener(view -> onWhatsAppDialogClick(dialog, view));
    }

    /**
     * Builds the sort dialog, checks the radio button for the current sortOrder, and wires each
     * button to its sort handler.
     */
    private void showSortDialog() {
        SortOptionsBinding sortOptionsBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_sortby_sp, null, false);
        Dialog dialog = new Dialog(activity, R.style.UploadDialog);
        dialog.setContentView(sortOptionsBinding.getRoot());
        dialog.show();

        sortOptionsBinding.rootFrame.setOnClickListener(view -> dismissDialog(dialog, view));
        // Marks the panel clickable so taps inside it do not close the dialog through the
        // backdrop.
        sortOptionsBinding.layoutMain.setOnClickListener(null);
        if (sortOrder.equalsIgnoreCase("a_to_z")) {
            sortOptionsBinding.rbAz.setChecked(true);
        } else if (sortOrder.equalsIgnoreCase("z_to_a")) {
            sortOptionsBinding.rbZa.setChecked(true);
        } else if (sortOrder.equalsIgnoreCase("popular")) {
            sortOptionsBinding.rbPopular.setChecked(true);
        } else if (sortOrder.equalsIgnoreCase("newest")) {
            sortOptionsBinding.rbLatest.setChecked(true);
        } else if (sortOrder.equalsIgnoreCase("oldest")) {
            sortOptionsBinding.rbOldest.setChecked(true);
        }
        sortOptionsBinding.rbAz.setOnClickListener(view -> onSortAtoZClick(dialog, view));
        sortOptionsBinding.rbZa.setOnClickListener(view -> onSortZtoAClick(dialog, view));
        sortOptionsBinding.rbLatest.setOnClickListener(view -> onSortNewestClick(dialog, view));
        sortOptionsBinding.rbOldest.setOnClickListener(view -> onSortOldestClick(dialog, view));
        sortOptionsBinding.rbPopular.setOnClickListener(view -> onSortPopularClick(dialog, view));
    }

    /**
     * Resets all paging state so that the next reply is handled as a first page: ids, count,
     * packs, categories and the adapter are cleared before a request is sent with empty ids.
     */
    private void reloadStickers() {
        packIds = "";
        loadedCount = 0;
        // A page request still loading is cancelled by the new request, so its flag is cleared
        // here and the response hides the full-screen spinner.
        loadingMore = false;
        setLoadingVisible(true);
        setLoadingMoreVisible(false);
        packs.clear();
        categories.clear();
        packAdapter.clearPacks();
        loadStickers("", sortOrder);
    }

    /**
     * Fetched values younger than 3600 seconds (one hour) are reused from the cache instead of
     * being fetched again.
     */
    private void fetchRemoteConfig() {
        long seconds = 3600;
        mFirebaseRemoteConfig.fetch(seconds).addOnCompleteListener(EntryActivity.this, task -> EntryActivity.this.onRemoteConfigFetched(task));
    }

    /**
     * Tries the market: scheme first and, if no app handles it, opens the store web address from
     * resources.
     */
    private void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.app_playstore_path))));
        }
    }

    /**
     * Sends plain text made of the share text and the store address through the system chooser.
     */
    private void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Sharing by " + activity.getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_text) + "\n\nClick here to install:\n" + activity.getResources().getString(R.string.app_playstore_path));
        share.setType("text/plain");
        startActivity(share);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getResources().getString(R.string.privacy_policy_url)));
        startActivity(intent);
    }

    /**
     * Same fallback as rateApp, but for the WhatsApp store page.
     */
    private void openWhatsApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.whatsapp_url))));
        }
    }

    /**
     * Run by the handler two seconds after the first back press.
     */
    private void clearExitPending() {
        exitPending = false;
    }

    private void clearExitPendingAfterRate() {
        exitPending = false;
    }

    /**
     * Hides the swipe spinner at once, since reloadStickers shows the full-screen one. A swipe
     * during a page load or another refresh does nothing.
     */
    private void onRefresh() {
        binding.appBarInclude.swipeRefresh.setRefreshing(false);
        if (!loadingMore && !refreshing) {
            refreshing = true;
            reloadStickers();
        }
    }

    /**
     * Closes an open search bar from outside this class; it acts only when the search field
     * reports itself focusable.
     */
    public void resetSearch() {
        if (binding.appBarInclude.searchInput.isFocusable()) {
            playSound(R.raw.button_tap);
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
            binding.appBarInclude.searchInput.setText("");
            binding.appBarInclude.searchInput.setCursorVisible(false);
            binding.appBarInclude.searchBarLayout.setVisibility(View.GONE);
            binding.appBarInclude.searchIcon.setImageResource(R.drawable.ic_search);
        }
    }

    /**
     * Chooses the footer view for a page load and the full-screen view otherwise, and sets
     * errorShown so that later failures do not show it again until a retry clears the flag. Both
     * retry listeners are attached again on every call.
     */
    @SuppressLint("SetTextI18n")
    public void showRetryState() {
        errorShown = true;
        View errorLayout = loadingMore ? binding.appBarInclude.footerErrorLayout : binding.appBarInclude.errorInclude.retryLayout;
        errorLayout.setVisibility(View.VISIBLE);
        binding.appBarInclude.errorInclude.retryButton.setOnClickListener(view -> onRetryErrorClick(view));
        binding.appBarInclude.footerRetryButton.setOnClickListener(view -> onRetryFooterClick(view));
    }

    /**
     * Handles the first matching case in order: close the drawer, close an open search (a visible
     * cursor marks it open), otherwise exit. Exit shows the rate dialog when Rate is "false" and
     * Count is above 2; otherwise it needs a second press within two seconds.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawers();
        } else if (binding.appBarInclude.searchInput.isCursorVisible()) {
            binding.appBarInclude.searchInput.setText("");
            binding.appBarInclude.searchBarLayout.setVisibility(View.GONE);
            binding.appBarInclude.searchIcon.setImageResource(R.drawable.ic_search);
            binding.appBarInclude.searchInput.setCursorVisible(false);
        } else {
            if (prefs.getString("Rate", "").equalsIgnoreCase("false")) {
                final int count = prefs.getInt("Count", 0);
                // Count rises once per new calendar day in onCreate, so on the third different day
                // the app is opened, Count is 3 and the dialog appears.
                if (count > 2) {
                    rateDialog = new Dialog(activity, R.style.MY_DIALOG_Feedback);
                    // Not cancellable, so only the two buttons, which end by storing Rate "true",
                    // can close it.
                    rateDialog.setCancelable(false);
                    rateDialog.setContentView(R.layout.dialog_layout_rate_app);
                    rateDialog.show();
                    final Button btnYes, btnNo;
                    final TextView tvDialogTitle;

                    btnNo = rateDialog.findViewById(R.id.btn_dialog_no);
                    btnYes = rateDialog.findViewById(R.id.btn_dialog_yes);
                    tvDialogTitle = rateDialog.findViewById(R.id.tv_dialog_title);

                    btnNo.setOnClickListener(view -> onFeedbackPromptClick(btnNo, btnYes, tvDialogTitle, view));

                    btnYes.setOnClickListener(view -> onRatePromptClick(btnNo, btnYes, tvDialogTitle, view));

                } else {
                    // A second press within two seconds sends the user to the home screen and ends
                    // the process.
                    if (exitPending) {
                        handler = null;
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(startMain);
                        finish();
                        System.exit(0);
                        return;
                    }

                    exitPending = true;
                    Toast.makeText(this, "Please press again to exit", Toast.LENGTH_SHORT).show();

                    handler = new Handler();
                    handler.postDelayed(this::clearExitPendingAfterRate, 2 * 1000);
                }
            } else {
                if (exitPending) {
                    handler = null;
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                    finish();
                    System.exit(0);
                    return;
                }

                exitPending = true;
                Toast.makeText(this, "Please press again to exit", Toast.LENGTH_SHORT).show();

                handler = new Handler();
                handler.postDelayed(this::clearExitPending, 2 * 1000);
            }
        }
    }

    /**
     * Sets up the status bar styling, views, lists, listeners and Remote Config, starts the first
     * load, then updates the daily open counter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat the status bar is made translucent and a view of the same height with the
        // toolbar gradient is added behind it; from Lollipop on, the bar is transparent over a
        // gradient window background.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Draw a gradient view behind the translucent status bar
            int statusHeight = getStatusBarHeight(this);
            View statusBarTintView = new View(this);
            statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            statusBarTintView.getLayoutParams().height = statusHeight;
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarTintView);
            statusBarTintView.setBackground(getResources().getDrawable(R.drawable.gradient_home_toolbar));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable bg = getResources().getDrawable(R.drawable.gradient_home_toolbar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);

            window.setBackgroundDrawable(bg);

        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_entry);
        activity = this;
        prefs = getSharedPreferences("MP", Context.MODE_PRIVATE);

        // On KitKat content would otherwise lie under the translucent bar, so a spacer of the
        // bar's height is shown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // Status bar height
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.appBarInclude.statusBarSpacer.setLayoutParams(statusParams);
            binding.appBarInclude.statusBarSpacer.setVisibility(View.VISIBLE);
        }

        binding.appBarInclude.titleText.setText(getResources().getString(R.string.app_name));
        drawerToggle = new ActionBarDrawerToggle(activity,
                binding.drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        binding.appBarInclude.packsRecycler.setLayoutManager(layoutManager);
        packAdapter = new StickerPacksAdapter(packs, activity);
        binding.appBarInclude.packsRecycler.setAdapter(packAdapter);
        // Page loads start only while no page load or refresh is running. The next page is chosen
        // by the ids in packIds, not by the page argument.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!loadingMore && !refreshing) {
                    loadingMore = true;
                    setLoadingMoreVisible(true);
                    loadStickers(packIds, sortOrder);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button appears once the first visible item index is above 5,
                // that is from the seventh item on.
                if (layoutManager.findFirstVisibleItemPosition() > 5) {
                    binding.appBarInclude.scrollTopButton.show();
                } else {
                    binding.appBarInclude.scrollTopButton.hide();
                }
            }
        };
        binding.appBarInclude.packsRecycler.addOnScrollListener(scrollListener);
        binding.appBarInclude.swipeRefresh.setColorSchemeColors(getResources().getIntArray(R.array.androidcolors));
        binding.appBarInclude.swipeRefresh.setOnRefreshListener(this::onRefresh);
        // First load, with no ids and the default "newest" order.
        loadStickers("", sortOrder);
        setupSearch();
        binding.soundsSwitch.setChecked(SoundUtils.isSoundEnabled(activity));
        binding.soundsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundToggled(buttonView, isChecked));
        binding.navSectionLayout.setOnClickListener(null);
        binding.appBarInclude.menuButton.setOnClickListener(view -> openDrawer(view));
        binding.rateUsLayout.setOnClickListener(view -> rateApp(view));
        binding.shareAppLayout.setOnClickListener(view -> shareApp(view));
        binding.privacyPolicyLayout.setOnClickListener(view -> openPrivacyPolicy(view));
        binding.appBarInclude.sortButton.setOnClickListener(view -> showSortDialog(view));
        binding.faqLayout.setOnClickListener(view -> openFaq(view));
        binding.disclaimerLayout.setOnClickListener(view -> openDisclaimer(view));
        binding.appBarInclude.scrollTopButton.setOnClickListener(view -> scrollToTop(view));
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Defaults from the XML resource apply until a fetch is activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config);
        fetchRemoteConfig();
        // Counts the distinct days the app is opened, keyed by a dd-MMM-yyyy date. The first run
        // sets Count to 1 and Rate to "false", which makes the rate prompt possible. Each later
        // new day adds 1, and a repeat open on the same day writes nothing.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String presentDate = dateFormat.format(cal.getTime());
        Log.e("Today'sDate>>>", presentDate);
        if (prefs.getString("Date", null) != null) {
            if (!prefs.getString("Date", "").equalsIgnoreCase(presentDate)) {
                editor = prefs.edit();
                editor.putString("Date", presentDate);
                editor.putString("CatName", "Picture Status");
                final int count = prefs.getInt("Count", 0);
                editor.putInt("Count", count + 1);
            } else {
                // Same day: nothing changed, so returning here skips the apply below.
                return;
            }
        } else {
            editor = prefs.edit();
            editor.putString("Date", presentDate);
            editor.putString("CatName", "Picture Status");
            editor.putInt("Count", 1);
            editor.putString("Rate", "false");
        }
        editor.apply();
    }

    /**
     * The receiver is unregistered only if onResume registered one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) unregisterReceiver(downloadReceiver);
    }

    /**
     * The receiver listens for downloadAction and, when the intent's Downloaded extra is true,
     * refreshes the pack at downloadedPosition.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created and registered on every resume, in place of the one before.
        if (receiverRegistered) unregisterReceiver(downloadReceiver);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (packAdapter != null) {
                        if (intent.getBooleanExtra("Downloaded", false)) {
                            packAdapter.notifyPackChanged(downloadedPosition);
                        }
                    }
                }
            }
        };
        registerReceiver(downloadReceiver, new IntentFilter(downloadAction));
        receiverRegistered = true;
    }

    /**
     * Read when a download broadcast arrives, so it must hold the pack's index before that
     * broadcast is sent.
     */
    public int downloadedPosition = 0;
    /**
     * Action string that the download receiver's filter matches.
     */
    private String downloadAction = "stickersforwhatsapp.stickers.wastickerapps.BR_DOWNLOADED";
}
