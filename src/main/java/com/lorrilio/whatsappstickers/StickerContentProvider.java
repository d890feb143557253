/*
 * Answers WhatsApp's queries for pack metadata and sticker lists, and opens sticker files,
 * choosing the case with MATCHER. Each call reads the saved packs anew through savedPacks, and
 * findPacks keeps those whose identifier equals a URI segment, so nothing is cached between calls.
 * packCursor and the stickers case build MatrixCursors whose row values line up with PACK_COLUMNS
 * and STICKER_COLUMNS. openAssetFile serves a file from the pack's folder in the files directory
 * only when the pack lists that name.
 */
package com.lorrilio.whatsappstickers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.lorrilio.whatsappstickers.models.Sticker;
import com.lorrilio.whatsappstickers.models.StickerPack;
import com.lorrilio.whatsappstickers.utils.StickerPackStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.R;

/**
 * Serves WhatsApp the packs that StickerPackStore has saved: their metadata, their stickers, and
 * the unzipped files in each pack's folder of the files directory (WhatsApp's sticker content
 * provider contract).
 */
public class StickerContentProvider extends ContentProvider {

    /**
     * Every pattern in MATCHER and every MIME type getType builds uses this authority.
     */
    public static final String AUTHORITY =
            "stickersforwhatsapp.premiumstickers.stickers.whatsapstickers.wastickerapps.stickercontentprovider";

    /**
     * These are the codes MATCHER returns; a URI that fits no pattern gives UriMatcher.NO_MATCH
     * and lands in the default branches.
     */
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKER_ASSET = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        // Each * stands for exactly one path segment, so metadata/abc matches with abc as the
        // identifier, and stickers_asset needs two more segments: the identifier, then the file
        // name.
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKER_ASSET);
    }

    /**
     * The order must match the thirteen values packCursor puts in each row, position by position.
     */
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link",
            "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
            "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"};
    private static final String[] STICKER_COLUMNS = {"sticker_file_name", "sticker_emoji"};

    @Override
    public boolean onCreate() {
        // There is nothing to prepare, since the packs are read on each call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(savedPacks());
            case METADATA_SINGLE_PACK:
                // An unknown identifier gives an empty cursor rather than an error, and two saved
                // packs sharing an identifier give two rows.
                return packCursor(findPacks(uri.getLastPathSegment()));
            case STICKERS:
                MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
                for (StickerPack pack : findPacks(uri.getLastPathSegment())) {
                    for (Sticker sticker : pack.getStickers()) {
                        // The emojis are joined with commas, so a list of two becomes one string
                        // with a comma between them; a null list gives an empty string.
                        cursor.addRow(new Object[]{sticker.getName(),
                                sticker.emojis == null ? "" : TextUtils.join(",", sticker.emojis)});
                    }
                }
                return cursor;
            default:
                // Also reached for stickers_asset URIs, which only openAssetFile serves.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // Only stickers_asset URIs pass, and their pattern guarantees the three segments read
        // below.
        if (MATCHER.match(uri) != STICKER_ASSET) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        // For stickers_asset/abc/01.webp, segment 1 is abc and segment 2 is 01.webp.
        String fileName = segments.get(2);
        for (StickerPack pack : findPacks(segments.get(1))) {
            // A name is opened only if it equals the pack's tray image or one of its sticker
            // names.
            boolean inPack = fileName.equals(pack.getImage());
            for (Sticker sticker : pack.getStickers()) {
                // The |= keeps the flag true once any sticker matches.
                inPack |= fileName.equals(sticker.getName());
            }
            if (inPack) {
                // The path is the files directory, then the identifier folder, then the name; for
                // example, files/abc/01.webp.
                File file = new File(new File(getContext().getFilesDir(), pack.getIdentifier()), fileName);
                // The file is opened read-only from offset 0, and UNKNOWN_LENGTH lets the reader
                // take the whole file. A missing file makes ParcelFileDescriptor.open throw
                // FileNotFoundException.
                return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                        0, AssetFileDescriptor.UNKNOWN_LENGTH);
            }
        }
        // Reached when no saved pack has the identifier or none lists the file name.
        throw new FileNotFoundException("No such file in the pack: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKER_ASSET:
                // The type is decided by the extension alone: 01.png gives image/png, and any
                // other name, such as 01.webp, gives image/webp.
                return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private List<StickerPack> savedPacks() {
        List<StickerPack> packs = StickerPackStore.getStickerPacks(getContext());
        // A null from the store counts as no packs, so the callers' loops run zero times.
        return packs == null ? new ArrayList<>() : packs;
    }

    private List<StickerPack> findPacks(String identifier) {
        List<StickerPack> found = new ArrayList<>();
        for (StickerPack pack : savedPacks()) {
            if (pack.getIdentifier().equals(identifier)) {
                found.add(pack);
            }
        }
        return found;
    }

    private Cursor packCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : packs) {
            // The links come from string resources. The iOS link, email, website and license
            // columns are empty strings, image_data_version is "1" and both flags are 0.
            cursor.addRow(new Object[]{pack.getIdentifier(), pack.getTitle(), pack.getPublisher(),
                    pack.getImage(), getContext().getString(R.string.app_playstore_path), "", "", "",
                    getContext().getString(R.string.privacy_policy_url), "", "1", 0, 0});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
