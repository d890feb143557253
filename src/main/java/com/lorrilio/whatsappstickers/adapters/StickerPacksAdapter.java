/*
 * Lists sticker packs as cards with a title, up to four preview stickers and an add button, and
 * runs the download flow that button starts. An add tap with no zip in app storage registers a
 * one-shot receiver and, when online, startDownload fetches the pack zip with PRDownloader behind
 * a progress dialog. UnzipTask then extracts it off the main thread into a folder named after the
 * pack, renames the pack's stickers after the extracted .webp files, saves and reports the pack,
 * broadcasts unzipAction and opens StickerPackDetailsActivity. While downloadState holds "ivSave",
 * add and card taps do nothing until the flow ends, fails or is cancelled.
 */
package com.lorrilio.whatsappstickers.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.lorrilio.whatsappstickers.GlideProvider;
import com.lorrilio.whatsappstickers.databinding.StickerPackItemBinding;
import com.lorrilio.whatsappstickers.databinding.UploadProgressBinding;
import com.lorrilio.whatsappstickers.config.ApiClient;
import com.lorrilio.whatsappstickers.config.StickerApi;
import com.lorrilio.whatsappstickers.design.EntryActivity;
import com.lorrilio.whatsappstickers.design.StickerPackDetailsActivity;
import com.lorrilio.whatsappstickers.models.StickerPack;
import com.lorrilio.whatsappstickers.utils.NetworkUtils;
import com.lorrilio.whatsappstickers.utils.PackTracker;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

public class StickerPacksAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Registered on each add tap. Reacts to unzipAction by hiding that card's add button once its
     * pack's zip is there, and unregisters itself.
     */
    private BroadcastReceiver unzipReceiver;
    /**
     * Sent once an unzip finishes. Every receiver registered in onAddButtonClick gets it,
     * whichever pack was downloaded, so each receiver checks its own pack's zip.
     */
    private final String unzipAction = "stickersforwhatsapp.stickers.wastickerapps.BR_UNZIP";
    /**
     * Set when the zip has finished downloading and cleared once unzipping succeeds or fails.
     * onCancelDownload asks PRDownloader to cancel only while it is false.
     */
    private boolean downloadComplete = false;
    /**
     * Holds "ivSave" from an add tap until the download or unzip ends, fails or is cancelled, and
     * is empty otherwise. Comparisons with it ignore case.
     */
    private String downloadState = "";
    /**
     * Id that PRDownloader returned for the latest download started, used by onCancelDownload to
     * stop it.
     */
    private int downloadId = 0;

    /**
     * The caller's list itself, not a copy. clearPacks empties it in place, and UnzipTask renames
     * stickers on pack objects taken from it.
     */
    private ArrayList<StickerPack> packs;
    private Activity activity;

    // Constructor
    public StickerPacksAdapter(ArrayList<StickerPack> packs,Activity activity) {
        this.packs = packs;
        this.activity = activity;
    }

    class StickerPackViewHolder extends RecyclerView.ViewHolder {
        StickerPackItemBinding binding;

        StickerPackViewHolder(StickerPackItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        return this.packs.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindPack((StickerPackViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public StickerPackViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        StickerPackItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.activity),
                R.layout.row_layout_stickerpack, parent, false);
        return new StickerPackViewHolder(binding);
    }

    /**
     * Binds one card: previews, title, add button visibility and both click listeners. The
     * listeners capture this bind's pack, holder and zip path, so rebinding a reused card replaces
     * them.
     */
    public void bindPack(final StickerPackViewHolder holder, int position) {
        // Marks the card as having transient state on every bind; RecyclerView does not normally
        // recycle an item view that reports transient state.
        holder.binding.cardView.setHasTransientState(true);

        final StickerPack pack = this.packs.get(position);

        // Previews read stickers 0 to 3. A pack has at least three stickers, so the fourth preview
        // is shown only when there is a fourth sticker. The URL is a plain concatenation, so
        // stickerUrl must end with a separator: "base/" + "01.webp" gives "base/01.webp".
        GlideProvider.with(activity)
                .loadStringRequest(packs.get(position).getStickerUrl()
                        + packs.get(position).getStickers().get(0).getName())
                .skipCache(true)
                .placeholderResource(R.drawable.sticker_error)
                .errorResource(R.drawable.sticker_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.thumb1);

        GlideProvider.with(activity)
                .loadStringRequest(packs.get(position).getStickerUrl()
                        + this.packs.get(position).getStickers().get(1).getName())
                .placeholderResource(R.drawable.sticker_error)
                .errorResource(R.drawable.sticker_error)
                .skipCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.thumb2);

        GlideProvider.with(activity)
                .loadStringRequest(packs.get(position).getStickerUrl()
                        + this.packs.get(position).getStickers().get(2).getName())
                .placeholderResource(R.drawable.sticker_error)
                .errorResource(R.drawable.sticker_error)
                .skipCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.thumb3);

        if (pack.getStickers().size() > 3) {
            GlideProvider.with(activity)
                    .loadStringRequest(packs.get(position).getStickerUrl()
                            + this.packs.get(position).getStickers().get(3).getName())
                    .placeholderResource(R.drawable.sticker_error)
                    .errorResource(R.drawable.sticker_error)
                    .skipCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.thumb4);
        } else {
            // A reused card may still show a fourth preview from the pack bound before, so a pack
            // with only three stickers clears it.
            GlideProvider.with(activity).clear(holder.binding.thumb4);
        }


        holder.binding.titleText.setText(pack.getTitle());

        // The same path startDownload downloads to and UnzipTask reads from; whether it exists is
        // what marks a pack as downloaded here.
        final File file = new File(activity.getFilesDir().getAbsolutePath()
                + File.separator + this.packs.get(position).getIdentifier() + ".zip");
        if (file.exists()) {
            holder.binding.addButton.setVisibility(View.GONE);
        }

        holder.binding.addButton.setOnClickListener(view -> onAddButtonClick(file, holder, pack, view));

        holder.binding.cardView.setOnClickListener(view -> openPackDetails(holder, pack, view));
    }

    /**
     * The tap sound plays even when the tap is then ignored during a download. The card's current
     * adapter position is recorded on the hosting activity, which must be an EntryActivity for the
     * cast to hold.
     */
    private void openPackDetails(StickerPackViewHolder holder, final StickerPack pack, View view) {
        playSound(R.raw.button_tap);
        if (!downloadState.equalsIgnoreCase("ivSave")) {
            ((EntryActivity) activity).downloadedPosition = holder.getAdapterPosition();
            Intent intent = new Intent(activity, StickerPackDetailsActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the details activity is already in the task, the
            // activities above it are finished instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The pack travels as a string under "sticker_pack". onAddButtonClick and
            // finishUnzip build this extra the same way.
            String packVal = new Gson().toJson(pack);
            intent.putExtra("sticker_pack", packVal);
            activity.startActivity(intent);

        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links. Adding the
     * separator to the base keeps a sibling folder from matching by prefix: for base /files/p1,
     * /files/p12/a.webp fails while /files/p1/a.webp passes. An entry named "../p2/a.webp"
     * resolves to /files/p2/a.webp and also fails. Throws IOException when a canonical path cannot
     * be built.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Turns the downloader's byte counts into a 0 to 100 value on the dialog's progress bar,
     * animating the change on API 24 and up, where the two-argument setProgress exists.
     */
    private static void updateProgress(final UploadProgressBinding progressBinding, Progress downloadProgress) {
        // Multiplies before dividing so integer division keeps precision. 512 of 2048 bytes gives
        // 51200 / 2048 = 25. The 100L makes the product long arithmetic.
        long progress = (downloadProgress.currentBytes*100L)/downloadProgress.totalBytes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBinding.progressUpload.setProgress((int) progress,
                    true);
        } else {
            progressBinding.progressUpload.setProgress((int) progress);
        }
        Log.i("DownloadProg>>>", progress + "");
    }

    /**
     * Shows a progress dialog that back presses and outside taps cannot close; only the cancel
     * view, a finished download or a failed download closes it. The zip is saved as the identifier
     * plus ".zip" in the files folder, the path that bindPack and UnzipTask use.
     */
    private void startDownload(final StickerPack pack) {
        final UploadProgressBinding progressBinding = DataBindingUtil.inflate(LayoutInflater.from(this.activity),
                R.layout.dialog_layout_download_file, null, false);
        final Dialog dialog = new Dialog(this.activity, R.style.UploadDialog);
        dialog.setContentView(progressBinding.getRoot());
        dialog.setCancelable(false);
        dialog.show();

        progressBinding.tvTitle.setText(pack.getTitle());

        downloadId = PRDownloader.download(pack.getZipUrl(),
                        activity.getFilesDir().getAbsolutePath(),
                        pack.getIdentifier() + ".zip").build()
                        .setOnProgressListener(downloadProgress -> updateProgress(progressBinding, downloadProgress))
                            .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                Toast.makeText(activity,"Downloaded successfully!",Toast.LENGTH_SHORT).show();

                                downloadComplete = true;
                                dialog.dismiss();
                                // Extraction runs off the main thread; on success its
                                // onPostExecute saves the pack and opens the details screen.
                                new UnzipTask().execute(new StickerPack[]{pack});
                            }

                            @Override
                            public void onError(Error downloadError) {
                                dialog.dismiss();
                                Toast.makeText(activity, "Download failed!", Toast.LENGTH_SHORT).show();
                                // Clearing the state lets the add button be tapped again for a
                                // retry.
                                downloadState = "";
                            }
                    });
        progressBinding.cvCancel.setOnClickListener(view -> onCancelDownload(dialog, view));
    }

    /**
     * Raw AsyncTask: doInBackground and onPostExecute take Object, so they cast and forward to the
     * typed unzipPack and finishUnzip. As an inner class it reads and writes the adapter's
     * activity and download fields.
     */
    @SuppressLint("StaticFieldLeak")
        class UnzipTask extends AsyncTask {
            /**
             * Runs on the background thread. Returns the same pack object it was given, with
             * sticker names changed, or null after any exception during extraction.
             */
            protected StickerPack unzipPack(StickerPack... params){
                StickerPack pack = params[0];

                File file = new File(activity.getFilesDir().getAbsolutePath()
                        + File.separator + pack.getIdentifier() + ".zip");
                // Each pack unzips into its own folder, so packs with the same file names do not
                // overwrite each other.
                File packDir = new File(activity.getFilesDir(), pack.getIdentifier());
                // Creates the folder and any missing parents; a folder that already exists is left
                // as it is.
                packDir.mkdirs();
                try {
                    FileInputStream is = new FileInputStream(file);
                    ZipInputStream zis = new ZipInputStream(is);
                    ZipEntry entry;
                    // Counts .webp entries, so the nth .webp entry in archive order renames the
                    // nth sticker. For entries a.txt, 1.webp and 2.webp, sticker 0 becomes 1.webp
                    // and sticker 1 becomes 2.webp; a.txt is still written but does not move the
                    // index.
                    int stickerIndex = 0;
                    while ((entry = zis.getNextEntry()) != null) {
                        Log.w("DECOMPRESSING FILE", entry.getName());
                        File outFile = new File(packDir, entry.getName());
                        // Entries that resolve outside the pack's folder are skipped, not written.
                        if (!isInsideDir(packDir, outFile)) {
                            zis.closeEntry();
                            continue;
                        }
                        // Entries are written by name into the pack's folder. An existing file
                        // with the same name is overwritten.
                        FileOutputStream fos = new FileOutputStream(outFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        byte[] buffer = new byte[1024];
                        int count;
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive, so this loop copies exactly one entry.
                        while ((count = zis.read(buffer)) != -1) {
                            bos.write(buffer, 0, count);
                        }

                        // each extracted sticker image replaces the next sticker's file name
                        if (entry.getName().endsWith(".webp")) {
                            // Each renamed sticker gets a new emoji list holding one empty string,
                            // replacing whatever list it had.
                            List<String> emojis = new ArrayList<>();
                            emojis.add("");
                            // If the archive holds more .webp entries than the pack has stickers,
                            // this throws. The catch below then ends extraction and drops the zip.
                            pack.getStickers().get(stickerIndex).name = entry.getName();
                            pack.getStickers().get(stickerIndex).emojis = emojis;
                            stickerIndex += 1;
                        }

                        bos.close();
                        zis.closeEntry();
                        fos.close();
                    }
                    zis.close();
                } catch (Exception e) {
                    // Cleared here so the next add tap starts over; downloadState is left for
                    // finishUnzip, which clears it when it gets the null result.
                    downloadComplete = false;
                    Log.e("GetStickerPack>>>", Log.getStackTraceString(e));
                    // Without its zip the pack counts as not downloaded, so it can be tried again.
                    file.delete();
                    return null;
                }

                            return pack;
            }
            @Override
            protected Object doInBackground(Object[] params) {
                return unzipPack((StickerPack[]) params);
            }

            protected void finishUnzip(StickerPack pack){
                super.onPostExecute(pack);
                // A null pack means the unzip failed: nothing is saved, reported or opened.
                if (pack == null) {
                    downloadState = "";
                    Toast.makeText(activity, "Download failed!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The store may return null, so an empty list stands in before the pack is added.
                ArrayList<StickerPack> savedPacks = StickerPackStore.getStickerPacks(activity);
                if (savedPacks == null) {
                    savedPacks = new ArrayList<>();
                }

                // Matching is by identifier ignoring case, so when "cats" finishes and a pack
                // saved as "Cats" exists, it is not saved or tracked again. The download is still
                // reported and the details screen still opens.
                boolean isPackExist = false;
                for (int i = 0; i < savedPacks.size(); i++) {
                    if (savedPacks.get(i).getIdentifier().equalsIgnoreCase(pack.getIdentifier())) {
                        isPackExist = true;
                        break;
                    }
                }

                if (!isPackExist) {
                    savedPacks.add(pack);
                    StickerPackStore.saveStickerPacks(savedPacks, activity);
                    PackTracker.trackPack(pack);
                }
                downloadState = "";
                downloadComplete = false;
                reportDownload(pack.getIdentifier());

                activity.sendBroadcast(new Intent(unzipAction));

                Intent intent = new Intent(activity, StickerPackDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String packVal = new Gson().toJson(pack);
                intent.putExtra("sticker_pack", packVal);
                // Only this intent carries IsRecentlyDownloaded; the other two details intents in
                // this adapter leave it out.
                intent.putExtra("IsRecentlyDownloaded", true);

                activity.startActivity(intent);
            }

            protected void reportProgress(Long... values){
                super.onProgressUpdate(values);
            }

            /**
             * Main-thread bridge from the raw AsyncTask signature to finishUnzip. The cast holds
             * because doInBackground returns only a StickerPack or null.
             */
            @Override
            protected void onPostExecute(Object pack) {
                finishUnzip((StickerPack)pack);
            }

            @Override
            protected void onProgressUpdate(Object[] values) {
                reportProgress((Long[])values);
            }
        }

    /**
     * Does nothing while downloadState is "ivSave". Without the zip it starts the download flow;
     * with it, the pack counts as downloaded, so the button is hidden and the details screen opens
     * directly.
     */
    private void onAddButtonClick(final File file, final StickerPacksAdapter.StickerPackViewHolder holder,
                                  final StickerPack pack, final View view) {
        if (!downloadState.equalsIgnoreCase("ivSave")) {
            if (!file.exists()) {
                playSound(R.raw.water);
                ((EntryActivity) activity).downloadedPosition = holder.getAdapterPosition();

                // Set before the network check so a second tap during startDownload is ignored; it
                // is reset below when there is no network.
                downloadState = "ivSave";

                // The broadcast does not say which pack finished, so the receiver checks its
                // captured zip file. A broadcast for another pack still unregisters it, and this
                // card's button stays visible if this zip is absent.
                unzipReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (file.exists()) {
                            holder.binding.addButton.setVisibility(View.GONE);
                        }
                        activity.unregisterReceiver(this);
                    }
                };

                // Registered before the download starts, so it is already listening when
                // finishUnzip broadcasts.
                activity.registerReceiver(unzipReceiver, new IntentFilter(unzipAction));
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    startDownload(pack);
                } else {
                    downloadState = "";
                    Toast.makeText(activity, "No internet connection!", Toast.LENGTH_LONG).show();
                }
            } else {
                playSound(R.raw.button_tap);

                downloadState = "";
                holder.binding.addButton.setVisibility(View.GONE);

                ((EntryActivity) activity).downloadedPosition = holder.getAdapterPosition();
                Intent intent = new Intent(activity, StickerPackDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                String packVal = new Gson().toJson(pack);
                intent.putExtra("sticker_pack", packVal);
                activity.startActivity(intent);
            }

        }
    }

        /**
         * Closes the dialog and clears downloadState at any download stage, but asks PRDownloader
         * to cancel only while the zip is not yet complete. The cancelled toast shows in both
         * cases.
         */
        private void
        onCancelDownload(Dialog dialog, View view) {
        playSound(R.raw.button_tap);
        dialog.dismiss();
        downloadState = "";
        if (!downloadComplete) {
            PRDownloader.cancel(downloadId);
        }

        Toast.makeText(activity,"Download cancelled!",Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the server that the pack with this identifier was downloaded, only when a network is
     * available. The call is queued asynchronously and both callbacks are empty, so success and
     * failure are both ignored.
     */
    private void
      reportDownload(String identifier) {
       if (NetworkUtils.isNetworkAvailable(activity)) {
        StickerApi stickerApi = ApiClient.createTimeoutClient().create(StickerApi.class);
        Call<Void> call = stickerApi.incrementDownloads(identifier);
        call.enqueue(new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
    }

        @Override
        public void onFailure(Call<Void> apiCall, Throwable t) {

    }
    });
    }
    }

    /**
     * Tells the list that the packs from oldSize up to newSize were appended.
     */
    public void notifyPacksInserted(int oldSize, int newSize) {
        // For 20 packs grown to 30, this announces 10 new items starting at position 20. The new
        // packs must already be in the shared list before this call.
        notifyItemRangeInserted(oldSize, newSize - oldSize);
    }

    public void clearPacks() {
        // Clears the list passed to the constructor in place, so the caller's list is emptied too,
        // then redraws everything.
        this.packs.clear();
        notifyDataSetChanged();
    }

    public void notifyPackChanged(int position) {
        // Rebinds one card through bindPack, which checks again whether its zip exists.
        notifyItemChanged(position);
    }

    /**
     * Builds a new MediaPlayer for each sound, only when SoundUtils reports sound enabled, starts
     * it at once and releases it on completion. Exceptions inside the try are printed and
     * swallowed, so the tap handling after the sound still runs.
     */
    private void
        playSound(int resId) {
        if (SoundUtils.isSoundEnabled(activity)) {
            MediaPlayer mp = MediaPlayer.create(activity, resId);
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                    mp = MediaPlayer.create(activity, resId);
                }
                mp.start();
                mp.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
