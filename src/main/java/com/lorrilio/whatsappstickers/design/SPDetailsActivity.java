/*
 * Shows one sticker pack fetched from the server by id, and lets the user download its zip, unpack
 * it into app storage, add it to WhatsApp or delete it again. onCreate reads the intent extras and
 * calls loadStickerPack. On success, showStickerPack builds the grid and checks whether the pack's
 * zip is already on disk. The download path runs startDownload, then PRDownloader, then
 * UnzipPackTask, which saves the pack locally and reports the download. Both that path and the add
 * result end in PackValidationTask, whose answer drives updateButtons. The button handlers share
 * the stickerPack field and the boolean flags, and the download, add and delete handlers read
 * stickerPack, which is only set once a load succeeds.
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
import android.support.v7.app.AppCompatActivity;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrilio.whatsappstickers.GlideProvider;
import com.lorrilio.whatsappstickers.adapters.StickerImagesAdapter;
import com.lorrilio.whatsappstickers.config.ApiClient;
import com.lorrilio.whatsappstickers.config.StickerApi;
import com.lorrilio.whatsappstickers.databinding.ConfirmDialogBinding;
import com.lorrilio.whatsappstickers.databinding.StickerPackFullBinding;
import com.lorrilio.whatsappstickers.databinding.UploadProgressBinding;
import com.lorrilio.whatsappstickers.models.Sticker;
import com.lorrilio.whatsappstickers.models.StickerPack;
import com.lorrilio.whatsappstickers.models.StickerPackResponse;
import com.lorrilio.whatsappstickers.utils.NetworkUtils;
import com.lorrilio.whatsappstickers.utils.PackTracker;
import com.lorrilio.whatsappstickers.utils.PackValidator;
import com.lorrilio.whatsappstickers.utils.SoundUtils;
import com.lorrilio.whatsappstickers.utils.StickerPackStore;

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

/**
 * The inner task classes are non-static so they can read and change this activity's fields and
 * views. PackValidationTask is the exception and reaches the activity through a weak reference.
 */
public class SPDetailsActivity extends AppCompatActivity
{
    //Activity
    Activity activity;
    //Binding
    private StickerPackFullBinding binding;
    //Recycler View
    private GridLayoutManager layoutManager;
    /**
     * Created in showStickerPack and null until a load succeeds. setSpanCount checks for that
     * before notifying it.
     */
    private StickerImagesAdapter adapter;
    //Sticker Pack Object
    private StickerPack stickerPack;
    //Validation Task
    private PackValidationTask validationTask;
    //Boolean Variables
    private boolean downloadFinished = false;
    /**
     * Set true when an unzip completes, and also by DeletePackTask on success. When it is true and
     * the validator reports the pack as not added, updateButtons starts the add-to-WhatsApp
     * request without a tap.
     */
    private boolean packInstalled = false;
    /**
     * Keeps showLoadError from running again while the retry overlay is already up. retryLoad
     * clears it before loading again.
     */
    private boolean errorShown = false;
    /**
     * True once the pack's zip has been found on disk or freshly unpacked. updateButtons uses it
     * to choose between the add button and the download button.
     */
    private boolean packDownloaded = false;
    private boolean pendingFlag = false;
    /**
     * Blocks a second download from repeated taps. It is cleared on completion, on error, on
     * cancel and when there is no network.
     */
    private boolean downloadInProgress = false;
    //Other Values
    private int spanCount;
    /**
     * The id PRDownloader returns for the running request. cancelDownload needs it to stop that
     * request.
     */
    private int downloadId = 0;
    /**
     * Falls back to 0 when the intent has no "PID" extra. retryLoad reuses it to fetch the same
     * pack again.
     */
    private int packId = 0;
    private String trayUrl = "";
    private String packName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On KitKat, setStatusBarColor is not available because it needs Lollipop. So the status
        // bar is made translucent, and a view the height of the status bar, painted with the
        // toolbar gradient, is added on top of the decor view.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
        {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = getStatusBarHeight(this);
            View statusBarTintView = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            statusBarTintView.setLayoutParams(params);
            // The WRAP_CONTENT height set just above is replaced by the exact pixel height of the
            // status bar, so the tint view covers only the bar.
            statusBarTintView.getLayoutParams().height = statusBarHeight;
            statusBarTintView.setBackground(getResources().getDrawable(R.drawable.gradient_home_toolbar));

            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarTintView);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.gradient_home_toolbar);

            // setStatusBarColor only takes effect with this flag set. A transparent status bar
            // then lets the gradient window background show through beneath it.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(background);
        }

        //Get View Binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spdetails);

        //Context
        activity = this;

        //Get Status Bar Height
        int statusBarHeight = getStatusBarHeight(activity);

        //Initialize Frame Layout Params
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
        {
            // On KitKat the layout's own statusBar spacer is sized to the bar height, so the
            // content starts below the translucent status bar instead of under it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            binding.statusBar.setLayoutParams(params);
            binding.statusBar.setVisibility(View.VISIBLE);
        }

        //Get Grid Layout Manager
        layoutManager = new GridLayoutManager(this, 1);

        //Set Layout Manager For Sticker Images Recycler View
        binding.stickerRecyclerView.setLayoutManager(layoutManager);

        //Get All Strings From Previous Activity
        trayUrl = getIntent().getStringExtra("TrayUrl");
        // A missing extra gives null here, so the pack name text stays empty.
        packName = getIntent().getStringExtra("PackName");
        packId = getIntent().getIntExtra("PID", 0);

        //Set Pack Name
        binding.packNameText.setText(packName);

        //Set Background Image
        GlideProvider.with(activity).loadStringRequest(trayUrl).skipCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.trayImage);

        //Load Sticker Pack
        loadStickerPack(packId);

        //Back Button
        binding.backButton.setOnClickListener(this::onBackClick);

        //Download Button
        binding.downloadLayout.setOnClickListener(this::onDownloadClick);

        //Delete Button
        binding.deleteImage.setOnClickListener(this::showDeleteDialog);

        //Add To Whatsapp Button
        binding.addToWhatsAppLayout.setOnClickListener(this::onAddToWhatsAppClick);
    }

    /*
     * Get Status Bar Height
     */
    private int getStatusBarHeight(Activity activity)
    {
        // The platform's "status_bar_height" dimension is looked up by name. When it is not found
        // the id is 0 and the method returns 0, which makes the views sized from it zero-height.
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /*
     * Back Button
     */
    private void onBackClick(View view)
    {
        //Play Click Sound
        playSound(R.raw.button_tap);

        //Simple Finish
        onBackPressed();
    }

    /*
     * Download Button
     */
    private void onDownloadClick(View view)
    {
        //Play Click Sound
        playSound(R.raw.button_tap);

        if (!downloadInProgress) {

            // The flag is set before the network check, so a tap that lands during the check is
            // ignored. It is reset just below when there is no connection.
            downloadInProgress = true;

            if (NetworkUtils.isNetworkAvailable(activity)) {

                //Start Download Operation
                startDownload();

            } else {
                downloadInProgress = false;
                Toast.makeText(activity, "No internet connection!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
     * Download And Save Sticker Pack Functions
     */
    private void startDownload()
    {
        // This local binding shadows the activity's binding field. Inside this method and its
        // callbacks, "binding" means the progress dialog's views, not the screen's.
        UploadProgressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_download_file, null, false);

        final Dialog dialog = new Dialog(activity, R.style.UploadDialog);
        dialog.setContentView(binding.getRoot());
        // The dialog cannot be dismissed with back. The cancel button is the only way out while
        // the download runs, and it also stops the request.
        dialog.setCancelable(false);
        dialog.show();

        // stickerPack must already be loaded here. The download is only reachable after
        // loadStickerPack has set it.
        binding.tvTitle.setText(stickerPack.getTitle());

        // The file goes to filesDir/<identifier>.zip. That is the exact path showStickerPack
        // checks for and UnzipPackTask reads, so all three must stay in step.
        downloadId = PRDownloader.download(stickerPack.getZipUrl(), activity.getFilesDir().getAbsolutePath(),
                stickerPack.getIdentifier() + ".zip").build().setOnProgressListener(progress -> {

            // PRDownloader delivers each progress tick to this listener, which moves the dialog's
            // bar.
            updateDownloadProgress(binding, progress);

        }).start(new OnDownloadListener()
        {
            @Override
            public void onDownloadComplete()
            {
                Toast.makeText(activity, "Downloaded successfully!", Toast.LENGTH_SHORT).show();
                // Marking the download finished makes cancelDownload skip PRDownloader.cancel.
                // UnzipPackTask resets the flag to false when it ends.
                downloadFinished = true;

                dialog.dismiss();

                //Start Pack Unzipping Operation
                new UnzipPackTask().execute(stickerPack);

                downloadInProgress = false;
            }

            @Override
            public void onError(Error downloadError)
            {
                // On failure the dialog closes and the flag is cleared, so the user can tap
                // download again.
                dialog.dismiss();
                Toast.makeText(activity, "Download failed!", Toast.LENGTH_SHORT).show();

                downloadInProgress = false;
            }
        });

        // The cancel listener is attached after the request starts. The dialog is already on
        // screen, so it is in place before any tap can reach it.
        binding.cvCancel.setOnClickListener(view -> cancelDownload(dialog, view));
    }

    /**
     * The percentage is currentBytes * 100 / totalBytes in whole numbers. For example, 512 of 2048
     * gives 25. The multiply happens in long before the divide, so small ratios do not truncate to 0
     * and large values do not overflow int. A totalBytes of 0 throws ArithmeticException.
     */
    private static void updateDownloadProgress(UploadProgressBinding binding, Progress progress)
    {
        //Update Progress
        long percentage = progress.currentBytes * 100L / progress.totalBytes;

        // The animated setProgress(int, boolean) overload exists only from API 24 on. Older
        // versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The percentage stays within 0..100 while currentBytes does not exceed totalBytes, so
            // the int cast keeps its value.
            binding.progressUpload.setProgress((int) percentage, true);

        } else {
            binding.progressUpload.setProgress((int) percentage);
        }

        Log.e("DownloadProg>>>", "" + percentage);
    }

    /*
     * Show Sticker Pack
     */
    private void showStickerPack()
    {
        //Get Sticker Images Adapter
        adapter = new StickerImagesAdapter(stickerPack, activity);

        //Set Adapter For Recycler View
        binding.stickerRecyclerView.setAdapter(adapter);

        //Sticker Pack Cells Layout
        binding.stickerRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // The scroll listener shows the header divider only while the grid is scrolled away from
        // the top.
        binding.stickerRecyclerView.addOnScrollListener(scrollListener);

        //Sticker Images Publisher
        binding.publisherText.setText(stickerPack.getPublisher());

        //Check Zip File If Exists
        if (new File(activity.getFilesDir().getAbsolutePath() + File.separator + stickerPack.getIdentifier() + ".zip").exists()) {

            // Finding the zip on disk means the pack was downloaded earlier. So the add and delete
            // buttons replace download, and validation then decides whether "already added" should
            // show instead.
            packDownloaded = true;

            //Set Visibility
            binding.addToWhatsAppLayout.setVisibility(View.VISIBLE);
            binding.deleteImage.setVisibility(View.VISIBLE);
            binding.downloadLayout.setVisibility(View.GONE);

            //Run Validation Process For Pack
            validationTask = new PackValidationTask(SPDetailsActivity.this);
            // The task is kept in a field so onPause can cancel it.
            validationTask.execute(stickerPack);

        } else {

            //Set Visibility
            binding.addToWhatsAppLayout.setVisibility(View.GONE);
            binding.deleteImage.setVisibility(View.GONE);
            binding.downloadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The column count is recomputed on every layout pass as grid width divided by the sticker
     * image size. For example, a width of 1080 px and a size of 200 px gives 1080 / 200 = 5
     * columns, because integer division drops the remainder.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public void onGlobalLayout()
        {
            int width = binding.stickerRecyclerView.getWidth();
            int spacing = binding.stickerRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.sticker_pack_details_image_size);
            setSpanCount(width / spacing);
        }
    };

    /**
     * The update happens only when the count actually changes. notifyDataSetChanged triggers
     * another layout, which calls the global layout listener again, and this equality check stops
     * that from repeating forever.
     */
    private void setSpanCount(int spanCount)
    {
        if (this.spanCount != spanCount)
        {
            this.layoutManager.setSpanCount(spanCount);
            this.spanCount = spanCount;

            // The layout listener can fire before an adapter exists, so the notify step is skipped
            // then.
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void setProgressVisible(boolean visible)
    {
        if (visible)
        {
            binding.progressBar.setVisibility(View.VISIBLE);

        } else {

            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Raises errorShown, shows the retry overlay and attaches the retry handler. Callers check
     * errorShown first, so the overlay is set up once per failure.
     */
    @SuppressLint("SetTextI18n")
    public void showLoadError()
    {
        errorShown = true;

        //Set Visibility
        binding.tryAgainInclude.retryLayout.setVisibility(View.VISIBLE);

        //Set Retry Button Click Listener
        binding.tryAgainInclude.retryButton.setOnClickListener(this::retryLoad);
    }

    /**
     * Clears errorShown first so that a new failure during this load can show the overlay again.
     * It then hides the overlay, shows the progress bar and reloads the same packId.
     */
    private void retryLoad(View view)
    {
        //Play Click Sound
        playSound(R.raw.button_tap);

        //Set Boolean Value
        errorShown = false;

        //Set Visibility
        binding.tryAgainInclude.retryLayout.setVisibility(View.GONE);

        //Set Progress Bar
        setProgressVisible(true);

        //Load Sticker Pack
        loadStickerPack(packId);
    }

    /*
     * On Click Listener
     */
    private void onAddToWhatsAppClick(View view)
    {
        //PlaySound
        playSound(R.raw.button_tap);

        //Add Sticker Pack To WhatsApp
        addStickerPackToWhatsApp(stickerPack.getTitle());
    }

    /*
     * Add Sticker Pack to Whatsapp Application
     */
    private void addStickerPackToWhatsApp(String packName)
    {
        // The pack id is the pack identifier, while the name passed in is the pack title.
        // The authority names the content provider that serves the pack data. Request code 200 is
        // matched in onActivityResult.
        Intent intent = new Intent();
        // This action is the one WhatsApp handles for enabling a sticker pack, together with the
        // three extras that follow.
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", stickerPack.getIdentifier());
        intent.putExtra("sticker_pack_authority",
                "stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.stickercontentprovider");
        intent.putExtra("sticker_pack_name", packName);

        try {
            // WhatsApp's answer returns through onActivityResult under this request code.
            startActivityForResult(intent, 200);

        } catch (ActivityNotFoundException e) {

            // Reached when no installed app handles the action.
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /*
     * Activity Result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results of the add request are handled here.
        if (requestCode == 200)
        {
            // After a successful add, the pack is validated again, so updateButtons can switch to
            // the "already added" state.
            if (resultCode == RESULT_OK)
            {
                validationTask = new PackValidationTask(SPDetailsActivity.this);
                validationTask.execute(stickerPack);
            }

            // A cancel that carries a "validation_error" extra shows that text to the user. A
            // plain cancel with no extra does nothing.
            if (resultCode == RESULT_CANCELED)
            {
                if (data != null) {
                    String error = data.getStringExtra("validation_error");
                    if (error != null) {
                        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /*
     * Sticker Pack Deleting Functions
     */
    private void showDeleteDialog(View view)
    {
        //Play Click Sound
        playSound(R.raw.button_tap);

        // This local binding also shadows the activity field. It refers to the delete dialog's
        // views.
        final ConfirmDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_delete_file, null, false);

        Dialog dialog = new Dialog(activity, R.style.UploadDialog);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.show();

        binding.ivClose.setOnClickListener(dView -> closeDialogOnCancel(dialog, dView));

        // A tap on the root frame around the card closes the dialog, just like tapping outside it.
        binding.rootFrame.setOnClickListener(dView -> dismissDialog(dialog, dView));

        // Setting any click listener, even null, makes the view clickable. The card therefore
        // consumes taps itself, so they do not fall through to rootFrame and close the dialog.
        binding.layoutMain.setOnClickListener(null);

        binding.btnNo.setOnClickListener(dView -> closeDialog(dialog, dView));

        // Yes closes the dialog and starts the background delete.
        binding.btnYes.setOnClickListener(dView -> confirmDelete(dialog, dView));
    }

    @SuppressLint("StaticFieldLeak")
    class DeletePackTask extends AsyncTask<StickerPack, Long, StickerPack>
    {
        /**
         * Written in doInBackground and read in onPostExecute to choose which toast and which
         * button state to show.
         */
        boolean deleted = false;

        /*
         * Delete Pack In Background
         */
        @Override
        protected StickerPack doInBackground(StickerPack... params)
        {
            StickerPack pack = params[0];

            /*
             * Delete Sticker Pack Files
             */
            try {

                // These paths match the extraction layout. The zip sits in the files directory,
                // and the tray image and the sticker files in the pack's folder beside it.
                File zip = new File(getFilesDir().getAbsolutePath() + File.separator + pack.getIdentifier() + ".zip");
                // The tray image sits in the pack's folder under the pack's image name. It is
                // removed along with the zip and each sticker file.
                File tray = new File(getFilesDir().getAbsolutePath() + File.separator + pack.getIdentifier() + File.separator + pack.getImage());

                if (zip.exists()) {
                    // The result of delete() is not checked. deleted becomes true whenever the
                    // code gets through without an exception, whether or not each file was
                    // actually removed.
                    zip.delete();
                }

                if (tray.exists()) {
                    tray.delete();
                }

                // Each sticker file is looked up by the sticker's name, which UnzipPackTask set
                // from the zip entry name.
                for (Sticker sticker : pack.getStickers()) {
                    File stickerImage = new File(getFilesDir().getAbsolutePath() + File.separator + pack.getIdentifier() + File.separator + sticker.getName());
                    if (stickerImage.exists()) {
                        stickerImage.delete();
                    }
                }

                deleted = true;

                //Remove Sticker Pack From Saved List
                ArrayList<StickerPack> savedPacks = StickerPackStore.getStickerPacks(activity);
                if (savedPacks != null) {
                    // Unlike UnzipPackTask, which matches saved packs by identifier, this removal
                    // uses List.remove(Object). That means it depends on StickerPack's equals to
                    // find the saved entry.
                    savedPacks.remove(pack);
                    StickerPackStore.saveStickerPacks(savedPacks, activity);
                }

            } catch (Exception e) {

                // Any failure is only logged. deleted stays false, so onPostExecute shows the
                // failure toast.
                Log.e("DeletePack>>>", Log.getStackTraceString(e));
            }

            // The pack is returned even on failure. The outcome travels in the deleted flag, not
            // in the return value.
            return pack;
        }

        /*
         * On Deleting Finished
         */
        @Override
        protected void onPostExecute(StickerPack pack)
        {
            super.onPostExecute(pack);

            if (deleted) {

                //Set Pack Installed Value
                packInstalled = true;

                //Show Toast Message
                Toast.makeText(activity, "StickerPack deleted successfully!", Toast.LENGTH_LONG).show();

                //Set Visibility
                binding.addToWhatsAppLayout.setVisibility(View.GONE);
                binding.deleteImage.setVisibility(View.GONE);
                // After a successful delete the screen shows the download button again, as it does
                // for a pack that was never downloaded.
                binding.downloadLayout.setVisibility(View.VISIBLE);

            } else {

                //Show Toast Message
                Toast.makeText(activity, "Failed to delete!", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onProgressUpdate(Long... values)
        {
            super.onProgressUpdate(values);
        }
    }

    /**
     * The dialog closes before the task starts, so it cannot be confirmed twice.
     */
    private void confirmDelete(Dialog dialog, View view)
    {
        playSound(R.raw.button_tap);
        dialog.dismiss();

        //Start Operation
        new DeletePackTask().execute(stickerPack);
    }

    private void closeDialog(Dialog dialog, View view)
    {
        playSound(R.raw.button_tap);
        dialog.dismiss();
    }

    /**
     * Unlike the two button handlers, a tap outside the card closes the dialog without a click
     * sound.
     */
    private static void dismissDialog(Dialog dialog, View view)
    {
        dialog.dismiss();
    }

    private void closeDialogOnCancel(Dialog dialog, View view)
    {
        playSound(R.raw.button_tap);
        dialog.dismiss();
    }

    /*
     * Cancel Download Button
     */
    private void cancelDownload(Dialog dialog, View view)
    {
        //Play Click Sound
        playSound(R.raw.button_tap);

        //Dismiss Dialog
        dialog.dismiss();

        //Set Download Progress Value
        downloadInProgress = false;

        // Once the download has completed, its id is no longer pending, so the cancel call is
        // skipped and only the flag and the dialog are reset.
        if (!downloadFinished) {
            //Cancel Pending Download Task
            PRDownloader.cancel(downloadId);
        }

        Toast.makeText(activity, "Download cancelled!", Toast.LENGTH_SHORT).show();
    }

    /*
     * Intensive Tasks
     */
    @SuppressLint("StaticFieldLeak")
    class UnzipPackTask extends AsyncTask<StickerPack, Long, StickerPack>
    {
        /*
         * Unzip All Contents
         */
        @Override
        protected StickerPack doInBackground(StickerPack... params)
        {
            StickerPack pack = params[0];

            //Get Downloaded Zip File
            File zip = new File(activity.getFilesDir().getAbsolutePath() + File.separator + pack.getIdentifier() + ".zip");

            //Unzip Images From Zip File
            try {

                // i indexes the pack's sticker list and advances once per ".webp" entry, so the
                // n-th webp entry in zip order names the n-th sticker. For example, the entries
                // tray.png, a.webp, b.webp give sticker 0 the name a.webp and sticker 1 the name
                // b.webp, while tray.png is written but not counted.
                int i = 0;
                FileInputStream fileInputStream = new FileInputStream(zip);
                ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
                String filedirectory = activity.getFilesDir().getAbsolutePath() + File.separator + pack.getIdentifier();
                File folder = new File(filedirectory);
                // All entries are written into this per-pack folder, which sits beside the zip
                // under filesDir.
                folder.mkdirs();
                ZipEntry ze = null;
                while ((ze = zipInputStream.getNextEntry()) != null)
                {
                    // Entries are written into the pack's folder, so packs with the same file names
                    // do not overwrite each other. Entry names become the file names used later by
                    // DeletePackTask.
                    File outFile = new File(folder.getAbsolutePath() + File.separator + ze.getName());
                    // Any entry whose canonical path leaves the pack's folder is skipped. For
                    // example, "../x.webp" resolves outside it. The trailing separator also
                    // rejects sibling directories that merely share the prefix.
                    if (!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
                    {
                        // Skipped entries are still closed, so getNextEntry can move on to the
                        // next one.
                        zipInputStream.closeEntry();
                        continue;
                    }
                    // An existing file with the same name is overwritten.
                    FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    byte[] buffer = new byte[1024];
                    int count;

                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // this loop copies exactly one file.
                    while ((count = zipInputStream.read(buffer)) != -1)
                    {
                        bufferedOutputStream.write(buffer, 0, count);
                    }

                    if (ze.getName().endsWith(".webp"))
                    {
                        List<String> emojiList = new ArrayList<>();
                        // Each sticker gets a list holding a single empty string as its emojis.
                        emojiList.add("");
                        // The sticker's name and emojis fields are written directly, replacing the
                        // values loadStickerPack built from the server string.
                        pack.getStickers().get(i).name = ze.getName();
                        pack.getStickers().get(i).emojis = emojiList;
                        i++;
                    }

                    // Closing the buffered stream flushes its last bytes to the file stream before
                    // that stream is closed.
                    bufferedOutputStream.close();
                    zipInputStream.closeEntry();
                    fileOutputStream.close();
                }

                zipInputStream.close();

            } catch (Exception e) {
                // Any failure during extraction lands here. The zip is dropped, so the pack counts
                // as not downloaded, and onPostExecute gets null.
                downloadFinished = false;
                Log.e("GetStickerPack>>>", Log.getStackTraceString(e));
                zip.delete();
                return null;
            }

            // The same pack object comes back, now carrying the entry names and emoji lists.
            return pack;
        }

        /*
         * After Zip Files Are Unzipped
         */
        @Override
        protected void onPostExecute(StickerPack stickerPack)
        {
            super.onPostExecute(stickerPack);

            //Set Download Flag
            downloadFinished = false;

            // A null pack means the unzip failed: nothing is installed, saved or added.
            if (stickerPack == null)
            {
                // The zip was already deleted in doInBackground, and the buttons keep their
                // pre-download state.
                Toast.makeText(activity, "Download failed!", Toast.LENGTH_SHORT).show();
                return;
            }

            //Set Buttons Visibility
            packInstalled = true;
            // On success the add and delete buttons replace the download button.
            binding.addToWhatsAppLayout.setVisibility(View.VISIBLE);
            binding.deleteImage.setVisibility(View.VISIBLE);
            binding.downloadLayout.setVisibility(View.GONE);

            //Get Saved Sticker Packs
            ArrayList<StickerPack> savedPacks = StickerPackStore.getStickerPacks(activity);

            // No saved list yet means this is the first pack saved, so a new list is started.
            if (savedPacks == null) {
                savedPacks = new ArrayList<>();
            }

            boolean isExists = false;

            for (int i = 0; i < savedPacks.size(); i++) {

                // Saved packs are matched by identifier ignoring case. For example, "Cats" and
                // "cats" count as the same pack.
                if (savedPacks.get(i).getIdentifier().equalsIgnoreCase(stickerPack.getIdentifier())) {

                    isExists = true;
                    break;
                }
            }

            // Only a pack not yet saved is stored and tracked. The download report below runs on
            // every successful unzip.
            if (!isExists) {

                //Add Sticker Pack Details To List
                savedPacks.add(stickerPack);

                //Save Sticker Packs
                StickerPackStore.saveStickerPacks(savedPacks, activity);

                //Track Sticker Pack
                PackTracker.trackPack(stickerPack);
            }

            //Report Download To Server
            reportDownload(stickerPack.getIdentifier());

            //Set Pack Downloaded Value
            packDownloaded = true;

            //Validate Pack
            validationTask = new PackValidationTask(SPDetailsActivity.this);
            // This validates the activity's stickerPack field, which is the same object
            // startDownload handed to this task. Because packInstalled is now true, a "not added"
            // answer starts the add request straight away.
            validationTask.execute(SPDetailsActivity.this.stickerPack);
        }

        @Override
        protected void onProgressUpdate(Long... values)
        {
            super.onProgressUpdate(values);
        }
    }

    /*
     * Report Download Status
     */
    private void reportDownload(String identifier)
    {
        // The download report is sent only when the network is up. Both callbacks are empty, so a
        // failed or skipped report is simply lost.
        if (NetworkUtils.isNetworkAvailable(activity)) {

            ApiClient.createTimeoutClient().create(StickerApi.class).incrementDownloads(identifier).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> api, Response<Void> apiResponse) {

                }

                @Override
                public void onFailure(Call<Void> api, Throwable t) {

                }
            });
        }
    }

    /*
     * Update Buttons
     */
    private void updateButtons(Boolean isWhitelisted)
    {
        // true means the validator found the pack already added, so every action button is hidden
        // and only the "already added" text is shown.
        if (isWhitelisted)
        {
            //Set Download Button
            binding.addToWhatsAppLayout.setVisibility(View.GONE);
            binding.downloadLayout.setVisibility(View.GONE);
            binding.deleteImage.setVisibility(View.GONE);
            binding.alreadyAddedText.setVisibility(View.VISIBLE);

        } else {

            // When the pack is not added, packDownloaded decides whether the user sees the add
            // button or the download button.
            if (packDownloaded) {

                //Set Download Button
                binding.addToWhatsAppLayout.setVisibility(View.VISIBLE);

                // packInstalled is true right after an unzip in this session, so the add request
                // opens without waiting for a tap.
                if (packInstalled) {
                    addStickerPackToWhatsApp(stickerPack.getTitle());
                }

            } else {

                //Set Download Button
                binding.downloadLayout.setVisibility(View.VISIBLE);
            }

            // The "already added" text is hidden in both cases where the pack is not added.
            binding.alreadyAddedText.setVisibility(View.GONE);
        }
    }

    /*
     * Load Sticker Pack From Server
     */
    private void loadStickerPack(int pid)
    {
        // When offline, no request is made and the retry overlay is shown straight away.
        if (NetworkUtils.isNetworkAvailable(activity)) {

            ApiClient.createTimeoutClient().create(StickerApi.class).getStickerFromId(pid).enqueue(new Callback<StickerPackResponse>()
            {
                @Override
                public void onResponse(Call<StickerPackResponse> api, Response<StickerPackResponse> apiResponse)
                {
                    // A null body or any result other than "success" (compared ignoring case)
                    // counts as a load error.
                    if (apiResponse.body() != null && apiResponse.body().getResult().equalsIgnoreCase("success")) {

                        // Replaces the activity's pack, which every button handler reads from here
                        // on.
                        stickerPack = apiResponse.body().getData();

                        String imagesString = stickerPack.getStickerImages();
                        List<Sticker> listImages = new ArrayList<>();

                        // The comma list becomes one Sticker per item. For example,
                        // "a.webp,b.webp" gives two stickers, while an empty string gives one
                        // sticker with an empty name.
                        String[] strImages = imagesString.split(",");

                        for (String image : strImages) {
                            listImages.add(new Sticker(image, null));
                        }

                        stickerPack.setStickers(listImages);

                        // The progress bar is hidden before the grid and buttons appear.
                        setProgressVisible(false);

                        //Show Sticker Pack
                        showStickerPack();

                    } else {

                        //Set Visibility
                        binding.downloadLayout.setVisibility(View.GONE);

                        //Hide Progress Bar
                        setProgressVisible(false);

                        //Show Error
                        if (!errorShown) {
                            showLoadError();
                        }
                    }
                }

                // Called on network or parsing failures. It goes to the same retry overlay as a
                // bad response.
                @Override
                public void onFailure(Call<StickerPackResponse> api, Throwable t)
                {
                    //Hide Progress Bar
                    setProgressVisible(false);

                    //Show Error
                    if (!errorShown) {
                        showLoadError();
                    }

                    Log.e("SPDetails>>>", Log.getStackTraceString(t));
                }
            });

        } else {

            //Set Visibility
            binding.downloadLayout.setVisibility(View.GONE);

            //Hide Progress Bar
            setProgressVisible(false);

            //Show Error
            if (!errorShown) {
                showLoadError();
            }
        }
    }

    /*
     * PackValidationTask
     */
    static class PackValidationTask extends AsyncTask<StickerPack, Void, Boolean> {

        /**
         * A weak reference lets the activity be collected while the check is still running. A
         * result that arrives after that is dropped.
         */
        private final WeakReference<SPDetailsActivity> activityRef;

        PackValidationTask(SPDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(StickerPack... params) {

            StickerPack pack = params[0];
            SPDetailsActivity activity = activityRef.get();

            if (activity == null) {
                // With the activity gone, the task answers false. onPostExecute then finds no
                // activity and does nothing.
                return false;
            }

            // The pack is matched by its identifier field. The answer becomes the isWhitelisted
            // argument of updateButtons.
            return PackValidator.isStickerPackAdded(activity, pack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {

            // AsyncTask skips onPostExecute for a task that was cancelled in onPause, so no button
            // update happens then.
            SPDetailsActivity activity = activityRef.get();

            if (activity != null) {
                activity.updateButtons(isWhitelisted);
            }
        }
    }

    /*
     * Play Sound From RAW Folder
     */
    private void playSound(int soundId)
    {
        // No sound is played when sound is disabled in the app's settings.
        if (SoundUtils.isSoundEnabled(activity))
        {
            MediaPlayer mp = MediaPlayer.create(activity, soundId);

            try {

                if (mp.isPlaying()) {

                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, soundId);
                }

                // Each tap gets its own player, which the completion listener releases once the
                // clip ends.
                mp.start();
                mp.setOnCompletionListener(player -> player.release());
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /*
     * On Pause
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        // Cancelling stops a pending validation from changing the buttons, or starting the add
        // request, while the screen is paused.
        if (validationTask != null && !validationTask.isCancelled()) {
            validationTask.cancel(true);
        }
    }

    /*
     * Recycler View Scrolling
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);

            // Both scroll callbacks refresh the divider, so it also updates when scrolling stops.
            updateDividerVisibility(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);

            updateDividerVisibility(recyclerView);
        }

        private void updateDividerVisibility(RecyclerView recyclerView)
        {
            // An offset above 0 means the grid has moved away from its top.
            boolean visible = recyclerView.computeVerticalScrollOffset() > 0;

            if (binding.divider != null) {
                // INVISIBLE keeps the divider's space, so toggling it never shifts the layout.
                binding.divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };
}
