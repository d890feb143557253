/*
 * Shows one sticker pack, passed in as JSON, and lets the user download its zip, unzip it, hand it
 * to the external app that handles ENABLE_STICKER_PACK, or delete it again. Whether
 * filesDir/<identifier>.zip exists decides the starting state: if it exists, PackValidationTask
 * asks PackValidator whether the pack is already added, and updateViewState picks which controls
 * to show; if not, only the download card is shown. A download runs through PRDownloader into that
 * zip path. ExtractPackTask then unzips it into a folder named by the identifier, fills in the
 * sticker names, saves the pack in StickerPackStore, reports the download and validates again.
 * DeletePackTask removes the files and the store entry. The flags packOnDevice, packDownloaded,
 * recentlyDownloaded, downloadInProgress and downloadComplete carry state between these callbacks
 * and the buttons.
 */
package com.lorrilio.whatsappstickers.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrilio.whatsappstickers.GlideProvider;
import com.lorrilio.whatsappstickers.adapters.StickerImagesAdapter;
import com.lorrilio.whatsappstickers.config.ApiClient;
import com.lorrilio.whatsappstickers.config.StickerApi;
import com.lorrilio.whatsappstickers.databinding.ConfirmDialogBinding;
import com.lorrilio.whatsappstickers.databinding.UploadProgressBinding;
import com.lorrilio.whatsappstickers.models.Sticker;
import com.lorrilio.whatsappstickers.models.StickerPack;
import com.lorrilio.whatsappstickers.utils.NetworkUtils;
import com.lorrilio.whatsappstickers.utils.PackTracker;
import com.lorrilio.whatsappstickers.utils.PackValidator;
import com.lorrilio.whatsappstickers.utils.SoundUtils;
import com.lorrilio.whatsappstickers.utils.StickerPackStore;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class StickerPackDetailsActivity extends BaseStickerActivity {

    /**
     * Intent extra key whose value is the pack serialized as JSON; onCreate parses it with Gson.
     */
    private static final String EXTRA_STICKER_PACK_DATA = "sticker_pack";
    /**
     * Request code sent with the enable-pack intent; onActivityResult ignores results that do not
     * carry it.
     */
    private static final int ADD_PACK = 200;

    private RecyclerView stickerList;
    /**
     * Current span count of the grid. It starts at 0, so the first nonzero count computed on
     * layout is always applied.
     */
    private int stickerColumns;
    private GridLayoutManager gridLayoutManager;
    private StickerImagesAdapter stickerAdapter;
    private View addToWhatsappButton;
    private View alreadyAddedText;
    private LinearLayout downloadCard;
    private StickerPack stickerPack;
    /**
     * Id returned by PRDownloader's start call, kept so that cancelDownload can cancel that same
     * request.
     */
    private int downloadId = 0;
    /**
     * True from the end of the download until extraction ends; cancelDownload checks it so it does
     * not cancel a request that already finished.
     */
    private boolean downloadComplete = false;
    /**
     * Set after a successful extraction and also after a delete. It makes onBackPressed send the
     * broadcast and lets updateViewState open the enable-pack flow.
     */
    private boolean packDownloaded = false;
    /**
     * True once the pack's zip is known to be in internal storage; updateViewState uses it to
     * choose between the Add button and the download card.
     */
    private boolean packOnDevice = false;
    /**
     * Blocks a second download while one is running; it is cleared on completion, on error, on
     * cancel and when there is no network.
     */
    private boolean downloadInProgress = false;
    /**
     * Taken from the IsRecentlyDownloaded extra; like packDownloaded, it makes a "not added"
     * validation result open the enable-pack flow at once.
     */
    private boolean recentlyDownloaded = false;
    private View divider;
    /**
     * The last validation task started, kept so onPause can cancel it.
     */
    private PackValidationTask validationTask;
    private ImageView backButton;
    private ImageView deleteButton;
    /**
     * Set to this in onCreate and used as the Context by the listeners and the inner tasks.
     */
    Activity activity;

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, and the method then returns 0.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The broadcast is sent only if a pack was extracted or deleted during this visit, since
        // both paths set packDownloaded.
        if (packDownloaded) {
            sendBroadcast(new Intent("stickersforwhatsapp.stickers.wastickerapps.BR_DOWNLOADED")
                    .putExtra("Downloaded", true));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat the status bar is made translucent, and a view sized to its height with the
        // toolbar gradient is added to the decor view so the gradient shows behind the status bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            View statusBar = new View(this);
            statusBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            statusBar.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) window.getDecorView()).addView(statusBar);
            statusBar.setBackground(getResources().getDrawable(R.drawable.gradient_home_toolbar));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // From Lollipop on, the window draws its own system bar backgrounds: a transparent
            // status bar over a window background with the same gradient, and a black navigation
            // bar.
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_home_toolbar);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(background);

        }

        setContentView(R.layout.sticker_pack_details);
        activity = this;
        // The layout's status_bar placeholder is sized and shown only on KitKat, to match the
        // translucent status bar set above; on other versions it stays as inflated.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            FrameLayout statusBarLayout = findViewById(R.id.status_bar);
            statusBarLayout.setLayoutParams(layoutParams);
            statusBarLayout.setVisibility(View.VISIBLE);
        }

        Gson gson = new Gson();
        // Every later step reads this object; its identifier names both the zip file and the
        // extraction folder in internal storage.
        stickerPack = gson.fromJson(getIntent().getStringExtra(EXTRA_STICKER_PACK_DATA), StickerPack.class);

        final TextView packNameTextView = findViewById(R.id.pack_name);
        final TextView packPublisherTextView = findViewById(R.id.author);
        final ImageView packTrayIcon = findViewById(R.id.tray_image);
        backButton = findViewById(R.id.ib_back);
        deleteButton = findViewById(R.id.iv_delete_pack);
        addToWhatsappButton = findViewById(R.id.add_to_whatsapp_button);
        alreadyAddedText = findViewById(R.id.already_added_text);
        downloadCard = findViewById(R.id.cv_download);
        // The grid starts with one column; gridSizeListener replaces that once the list has a
        // measured width.
        gridLayoutManager = new GridLayoutManager(this, 1);
        stickerList = findViewById(R.id.sticker_list);
        stickerList.setLayoutManager(gridLayoutManager);
        // Runs on every global layout pass, so the column count follows the list's current width.
        stickerList.getViewTreeObserver().addOnGlobalLayoutListener(gridSizeListener);
        stickerList.addOnScrollListener(scrollListener);
        divider = findViewById(R.id.divider);

        // The tray icon comes from the pack's remote URL, not from extracted files, so it shows
        // even before the pack is downloaded.
        GlideProvider.with(activity)
                .loadStringRequest(stickerPack.getTrayImageUrl())
                .skipCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(packTrayIcon);


        // The zip at filesDir/<identifier>.zip marks a pack as downloaded. ExtractPackTask deletes
        // it when unzipping fails and DeletePackTask deletes it on delete, so both cases return
        // the screen to the download state here.
        if (new File(activity.getFilesDir().getAbsolutePath() + File.separator + stickerPack.getIdentifier() + ".zip").exists()) {
            addToWhatsappButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            downloadCard.setVisibility(View.GONE);
            packOnDevice = true;
            recentlyDownloaded = getIntent().getBooleanExtra("IsRecentlyDownloaded", false);
            // The buttons shown just above are provisional; if the pack is already added,
            // updateViewState hides them all and shows the "already added" text.
            validationTask = new PackValidationTask(this);
            validationTask.execute(stickerPack);
        } else {
            addToWhatsappButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            downloadCard.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(view -> onBackClick(view));
        downloadCard.setOnClickListener(view -> onDownloadClick(view));
        deleteButton.setOnClickListener(view -> onDeleteClick(view));
        if (stickerAdapter == null) {
            // The adapter gets the same stickerPack object that ExtractPackTask later fills with
            // file names and emojis.
            stickerAdapter = new StickerImagesAdapter(stickerPack, activity);
            stickerList.setAdapter(stickerAdapter);
        }
        packNameTextView.setText(stickerPack.getTitle());
        packPublisherTextView.setText(stickerPack.getPublisher());
        addToWhatsappButton.setOnClickListener(view -> onAddToWhatsappClick(view));
    }

    /**
     * Creates a new MediaPlayer for each tap, and only when SoundUtils reports that sound is on.
     * Each player releases itself when playback completes. Any exception is printed, so a failed
     * sound never stops the button action that follows.
     */
    private void playClickSound(int soundRes) {
        if (SoundUtils.isSoundEnabled(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, soundRes);

            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, soundRes);
                }
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Release the MediaPlayer when playback is complete
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onDeleteClick(View view) {
        playClickSound(R.raw.button_tap);
        // Confirmation dialog for deleting the pack: the close and No buttons only dismiss it, Yes
        // starts DeletePackTask, and a tap on the outer frame dismisses it without a sound.
        ConfirmDialogBinding confirmDialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_delete_file, null, false);
        final Dialog dialog = new Dialog(activity, R.style.UploadDialog);
        dialog.setContentView(confirmDialogBinding.getRoot());
        dialog.setCancelable(true);
        dialog.show();

        confirmDialogBinding.ivClose.setOnClickListener(dView -> onDialogClose(dialog, dView));
        confirmDialogBinding.rootFrame.setOnClickListener(dView -> onDialogDismiss(dialog, dView));
        // Setting a click listener, even a null one, makes the inner layout clickable. Taps on the
        // dialog body are then consumed there and never reach rootFrame's dismiss handler.
        confirmDialogBinding.layoutMain.setOnClickListener(null);
        confirmDialogBinding.btnNo.setOnClickListener(dView -> onDialogCancel(dialog, dView));
        confirmDialogBinding.btnYes.setOnClickListener(dView -> onDeleteConfirmed(dialog, dView));
    }

    private void onDialogCancel(Dialog dialog, View v) {
        playClickSound(R.raw.button_tap);
        dialog.dismiss();
    }

    private static void onDialogDismiss(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void onDeleteConfirmed(Dialog dialog, View v) {
        playClickSound(R.raw.button_tap);
        dialog.dismiss();
        // The deletion runs off the main thread; its onPostExecute swaps the buttons back to the
        // download card.
        new DeletePackTask().execute(stickerPack);
    }

    private void onAddToWhatsappClick(View view) {
        playClickSound(R.raw.button_tap);
        addStickerPackToWhatsapp(stickerPack.getTitle());
    }

    private void onDownloadClick(View view) {
        playClickSound(R.raw.button_tap);
        if (!downloadInProgress) {
            downloadInProgress = true;
            // The flag is set before the network check and cleared again when offline, so taps
            // made while a download runs are ignored.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                startDownload();
            } else {
                downloadInProgress = false;
                Toast.makeText(activity, "No internet connection!", Toast.LENGTH_LONG).show();
            }
        }

    }

    private void onDialogClose(Dialog dialog, View view) {
        playClickSound(R.raw.button_tap);
        dialog.dismiss();
    }

    private void onBackClick(View view) {
        playClickSound(R.raw.button_tap);
        onBackPressed();
    }

    /**
     * Sends a download-count request through StickerApi with the timeout client. Both success and
     * failure are ignored, and nothing is sent when offline. It is called after each successful
     * extraction, even if the pack was already in the store.
     */
    private void trackDownload(String identifier) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            StickerApi stickerApi = ApiClient.createTimeoutClient().create(StickerApi.class);
            stickerApi.incrementDownloads(identifier).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
                }

                @Override
                public void onFailure(Call<Void> apiCall, Throwable throwable) {

                }
            });
        }
    }

    private void startDownload() {
        UploadProgressBinding uploadProgressBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_download_file, null, false);
        final Dialog dialog = new Dialog(activity, R.style.UploadDialog);
        dialog.setContentView(uploadProgressBinding.getRoot());
        // The progress dialog cannot be dismissed by Back or an outside tap; only the cvCancel
        // button or the end of the download closes it.
        dialog.setCancelable(false);
        dialog.show();

        uploadProgressBinding.tvTitle.setText(stickerPack.getTitle());

        // Saves to the same filesDir/<identifier>.zip path that onCreate, ExtractPackTask and
        // DeletePackTask use; the returned id is kept for cancelDownload.
        downloadId = PRDownloader.download(stickerPack.getZipUrl(), activity.getFilesDir().getAbsolutePath(), stickerPack.getIdentifier() + ".zip")
                .build()
                .setOnProgressListener(progress -> {
                    updateDownloadProgress(uploadProgressBinding, progress);
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(activity, "Downloaded successfully!", Toast.LENGTH_SHORT).show();
                        // Set before extraction starts and cleared again in ExtractPackTask, so a
                        // late cancel does not call PRDownloader.cancel on a download that has
                        // finished.
                        downloadComplete = true;
                        dialog.dismiss();
                        // Extraction runs in the background; downloadInProgress is cleared right
                        // away, while the buttons change only when extraction reports back.
                        new ExtractPackTask().execute(stickerPack);
                        downloadInProgress = false;
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        dialog.dismiss();
                        Toast.makeText(activity, "Download failed!", Toast.LENGTH_SHORT).show();
                        downloadInProgress = false;
                    }
                });
        // The cancel listener is attached after the request starts, so downloadId already holds
        // this request's id when it runs.
        uploadProgressBinding.cvCancel.setOnClickListener(view -> cancelDownload(dialog, view));
    }

    private void cancelDownload(Dialog dialog, View v) {
        playClickSound(R.raw.button_tap);
        dialog.dismiss();
        downloadInProgress = false;
        // Once the file is complete, only the dialog and the flag are reset; the extraction
        // already under way continues.
        if (!downloadComplete) {
            PRDownloader.cancel(downloadId);
        }
        Toast.makeText(activity, "Download cancelled!", Toast.LENGTH_SHORT).show();
    }

    private static void updateDownloadProgress(UploadProgressBinding binding, Progress progress) {
        long currentBytes = progress.currentBytes;
        long totalBytes = progress.totalBytes;
        // Integer percentage, e.g. 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
        long percent = (currentBytes * 100) / totalBytes;
        // The animated setProgress overload exists only from API 24 (N); older versions jump
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressUpload.setProgress((int) percent, true);
        } else {
            binding.progressUpload.setProgress((int) percent);
        }
        Log.e("DownloadProg>>>", percent + "");
    }

    /**
     * Static and holding only a WeakReference, so background validation does not keep a closed
     * activity alive. If the activity is gone, it returns false and the result is dropped.
     */
    static class PackValidationTask extends AsyncTask<StickerPack, Void, Boolean> {
        private final WeakReference<StickerPackDetailsActivity> activityRef;

        PackValidationTask(StickerPackDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            final StickerPack pack = stickerPacks[0];
            final StickerPackDetailsActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            // True means PackValidator reports the pack as already added in the external app; this
            // is passed to updateViewState as isWhitelisted.
            return PackValidator.isStickerPackAdded(activity, pack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            final StickerPackDetailsActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateViewState(isWhitelisted);
            }
        }
    }

    private void updateViewState(Boolean isWhitelisted) {
        // Added: every action is hidden and only the "already added" text shows.
        if (isWhitelisted) {
            addToWhatsappButton.setVisibility(View.GONE);
            downloadCard.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            alreadyAddedText.setVisibility(View.VISIBLE);
        } else {
            // Not added but on disk: the Add button shows, and right after a download here, or
            // when opened with IsRecentlyDownloaded, the enable flow starts without a tap. The
            // delete button's visibility is left as it was.
            if (packOnDevice) {
                addToWhatsappButton.setVisibility(View.VISIBLE);
                if (packDownloaded || recentlyDownloaded) {
                    addStickerPackToWhatsapp(stickerPack.getTitle());
                }
            } else {
                // Not on disk: only the download card is shown.
                downloadCard.setVisibility(View.VISIBLE);
            }
            alreadyAddedText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a validation
        // interrupted by leaving the screen never updates the views. The new validation started in
        // onActivityResult covers the return from the enable-pack screen.
        if (validationTask != null && !validationTask.isCancelled()) {
            validationTask.cancel(true);
        }
    }

    /**
     * Builds the ENABLE_STICKER_PACK intent with the pack id, this app's content provider
     * authority and the display name. If no activity handles that action, a toast is shown instead
     * of the exception.
     */
    private void addStickerPackToWhatsapp(String packName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPack.getIdentifier());
        intent.putExtra("sticker_pack_authority",
                "stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.stickercontentprovider");
        intent.putExtra("sticker_pack_name", packName);
        try {
            startActivityForResult(intent, ADD_PACK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_PACK) {
            // A cancelled result may carry a validation_error string, which is shown as it is.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Toast.makeText(this, validationError, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // On success, validation runs again so the screen switches to the "already added"
            // state.
            if (resultCode == Activity.RESULT_OK) {
                validationTask = new PackValidationTask(this);
                validationTask.execute(stickerPack);
            }
        }
    }

    private void setGridColumns(int stickerCount) {
        // notifyDataSetChanged causes another layout pass, which fires gridSizeListener again. The
        // equality check ends that loop once the count is stable.
        if (stickerColumns != stickerCount) {
            gridLayoutManager.setSpanCount(stickerCount);
            stickerColumns = stickerCount;
            if (stickerAdapter != null)
                stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it reads the activity's files dir, fields and views directly. The deleted
     * flag is written in the background and read in onPostExecute.
     */
    class DeletePackTask extends AsyncTask<StickerPack, Long, StickerPack> {
        boolean deleted = false;

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected StickerPack doInBackground(StickerPack... stickerPacks) {
            StickerPack stickerPack = stickerPacks[0];
            try {
                // Same layout that ExtractPackTask writes: the zip at the top of filesDir, and the
                // images inside a folder named by the identifier.
                File zipFile = new File(getFilesDir().getAbsolutePath() + File.separator + stickerPack.getIdentifier() + ".zip");
                File trayFile = new File(getFilesDir().getAbsolutePath() + File.separator + stickerPack.getIdentifier() + File.separator + stickerPack.getImage());
                if (zipFile.exists()) {
                    zipFile.delete();
                }
                if (trayFile.exists()) {
                    trayFile.delete();
                }

                // Only files named by the pack's stickers are removed; other files in the folder,
                // and the folder itself, stay.
                for (Sticker sticker : stickerPack.getStickers()) {
                    File stickerImageFile = new File(getFilesDir().getAbsolutePath() + File.separator + stickerPack.getIdentifier() + File.separator + sticker.getName());
                    if (stickerImageFile.exists()) {
                        stickerImageFile.delete();
                    }
                }
                // Set once the loop ends without throwing. File.delete results are not checked, so
                // the flag means "no exception", not that every file existed.
                deleted = true;

                // ArrayList.remove matches by StickerPack.equals. The list is saved back only when
                // the store returned one.
                ArrayList<StickerPack> storedPacks = StickerPackStore.getStickerPacks(activity);
                if (storedPacks != null) {
                    storedPacks.remove(stickerPack);
                    StickerPackStore.saveStickerPacks(storedPacks, activity);
                }
            } catch (Exception e) {
                Log.e("DeletePack>>>", Log.getStackTraceString(e));
            }
            return stickerPack;
        }

        @Override
        protected void onPostExecute(StickerPack stickerPack) {
            super.onPostExecute(stickerPack);
            if (deleted) {
                // Also set on delete, so leaving the screen sends the BR_DOWNLOADED broadcast.
                packDownloaded = true;
                Toast.makeText(activity, "StickerPack deleted successfully!", Toast.LENGTH_LONG).show();
                addToWhatsappButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                downloadCard.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(activity, "Failed to delete!", Toast.LENGTH_LONG).show();
            }
        }
    }

    class ExtractPackTask extends AsyncTask<StickerPack, Long, StickerPack> {
        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected StickerPack doInBackground(StickerPack... stickerPacks) {
            StickerPack stickerPack = stickerPacks[0];
            // Reads the zip from the path PRDownloader wrote to in startDownload.
            File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + stickerPack.getIdentifier() + ".zip");
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
                ZipEntry zipEntry = null;
                int count = 0;
                // Each pack unzips into its own folder, so packs with the same file names do not
                // overwrite each other.
                File packDir = new File(activity.getFilesDir(), stickerPack.getIdentifier());
                packDir.mkdirs();
                // The canonical folder path plus a separator is the prefix every output file must
                // start with. Entries resolving elsewhere, e.g. "../x.webp", are skipped. The
                // trailing separator also keeps a sibling folder whose name starts with the
                // identifier from matching.
                String basePath = packDir.getCanonicalPath() + File.separator;

                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    File outputFile = new File(packDir, zipEntry.getName());
                    // Directory entries are skipped and not created. An entry inside a subfolder
                    // is written only if that folder already exists; otherwise FileOutputStream
                    // throws and the whole extraction takes the catch path.
                    if (zipEntry.isDirectory() || !outputFile.getCanonicalPath().startsWith(basePath)) {
                        zipInputStream.closeEntry();
                        continue;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

                    // Copies the entry's bytes in 1 KB chunks until read returns -1 at the end of
                    // the entry.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        bufferedOutputStream.write(buffer, 0, len);
                    }

                    // Each extracted .webp file is assigned to the next sticker of the pack
                    if (zipEntry.getName().endsWith(".webp")) {
                        // Each sticker gets a one-element emoji list holding an empty string.
                        List<String> stickerEmojis = new ArrayList<>();
                        stickerEmojis.add("");
                        // The match is by position in the zip: the third .webp entry renames
                        // stickers.get(2). A .webp beyond the pack's sticker count makes get
                        // throw, which sends the whole extraction to the catch below.
                        stickerPack.getStickers().get(count).name = zipEntry.getName();
                        stickerPack.getStickers().get(count).emojis = stickerEmojis;
                        count++;
                    }
                    // The buffered stream is closed first, so its pending bytes are flushed before
                    // the file stream closes.
                    bufferedOutputStream.close();
                    zipInputStream.closeEntry();
                    fileOutputStream.close();
                }
                zipInputStream.close();

            } catch (Exception e) {
                // The cancel guard only matters while extraction runs, so it is cleared at once on
                // failure.
                downloadComplete = false;
                Log.e("GetStickerPack>>>", Log.getStackTraceString(e));
                // Without its zip the pack counts as not downloaded, so it can be tried again.
                file.delete();
                return null;
            }
            return stickerPack;
        }

        @Override
        protected void onPostExecute(StickerPack stickerPack) {
            super.onPostExecute(stickerPack);
            // downloadComplete only spans the extraction, so it is cleared for both outcomes.
            downloadComplete = false;
            // A null pack means the unzip failed: nothing is saved or offered, and Download stays.
            if (stickerPack == null) {
                Toast.makeText(activity, "Download failed!", Toast.LENGTH_SHORT).show();
                return;
            }
            packDownloaded = true;
            addToWhatsappButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            downloadCard.setVisibility(View.GONE);
            // A missing store is treated as an empty list, so the first downloaded pack creates
            // it.
            ArrayList<StickerPack> availablePacks = StickerPackStore.getStickerPacks(activity);
            if (availablePacks == null) {
                availablePacks = new ArrayList<>();
            }
            boolean isPackAvailable = false;
            // Identifiers are compared ignoring case. A pack already stored is not added twice,
            // and PackTracker records only packs new to the store.
            for (StickerPack pack : availablePacks) {
                if (pack.getIdentifier().equalsIgnoreCase(stickerPack.getIdentifier())) {
                    isPackAvailable = true;
                    break;
                }
            }
            if (!isPackAvailable) {
                availablePacks.add(stickerPack);
                StickerPackStore.saveStickerPacks(availablePacks, activity);
                PackTracker.trackPack(stickerPack);
            }
            trackDownload(stickerPack.getIdentifier());
            // With packOnDevice and packDownloaded both true, a "not added" validation result
            // opens the enable-pack flow at once.
            packOnDevice = true;
            validationTask = new PackValidationTask(StickerPackDetailsActivity.this);
            // Validates the activity's own stickerPack, which is the same object startDownload
            // passed to this task.
            validationTask.execute(StickerPackDetailsActivity.this.stickerPack);

        }
    }


    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private void updateDividerVisibility(RecyclerView recyclerView) {
            // The divider shows only after the list has scrolled away from the top. INVISIBLE
            // keeps its space, so the layout does not shift when it appears.
            boolean displayDivider = recyclerView.computeVerticalScrollOffset() > 0;
            if (StickerPackDetailsActivity.this.divider != null) {
                // The null check covers scroll callbacks that arrive before onCreate has looked up
                // the divider.
                StickerPackDetailsActivity.this.divider.setVisibility(displayDivider ? View.VISIBLE : View.INVISIBLE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            updateDividerVisibility(recyclerView);
        }
    };

    private final ViewTreeObserver.OnGlobalLayoutListener gridSizeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int widthOfGrid = StickerPackDetailsActivity.this.stickerList.getWidth();
            int imageSize = stickerList.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
            // Columns are the list width divided by the image size, using integer division. For
            // example, 1080 px with 240 px images gives 4 columns and leaves 120 px unused. The
            // listener is never removed, so this runs on every layout pass.
            setGridColumns(widthOfGrid / imageSize);
        }
    };
}
