/*
 * Serves files packed in the app's assets through a content provider, taking the URI path without
 * its leading slash as the asset name. onCreate must run first, because it sets the shared
 * assetManager that the open and query methods read. The two open methods return an
 * AssetFileDescriptor or throw FileNotFoundException. query returns a single-row cursor of name,
 * optional size, a fixed JPEG MIME type and the last path segment as data.
 */
package com.mivorio.dev685316.app730328;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate and null before it.
     */
    private AssetManager assetManager;

    /**
     * Formats the unable_to_open_file string resource with the URI and is used for every
     * FileNotFoundException thrown here.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns the file type of the file referred by {@code uri}. It always reports a JPEG image.
     */
    @Override public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Drops the leading slash, so a URI path of "/images/a.jpg" becomes the asset path
        // "images/a.jpg"; a null or empty path gives null and ends in FileNotFoundException.
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            // openFd fails with IOException for a missing asset or one stored compressed, and that
            // failure is rethrown as FileNotFoundException.
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    /**
     * Ignores mimeTypeFilter and opts and resolves the path exactly as openAssetFile does.
     */
    @Override public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        String path = TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
        // Zero stands for an unknown size and stays zero when the path is empty or the asset
        // cannot be opened.
        long length = 0;
        if (path != null) {
            try {
                // The descriptor is opened only to read its length and is closed straight after.
                AssetFileDescriptor descriptor = assetManager.openFd(path);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    descriptor.close();
                }
            } catch (IOException e) {
                // size stays unknown; the cursor is built without a size column
            }
        }

        String[] defaultProjection;

        // A length of zero, whether from failure or an empty asset, leaves out the SIZE column, so
        // callers cannot rely on it being present.
        if (length == 0) {
            defaultProjection = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        } else {
            defaultProjection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        MatrixCursor defaultCursor = new MatrixCursor(defaultProjection);

        if (length == 0) {
            // Values must follow the projection order; the DATA column gets the last path segment,
            // not a filesystem path.
            defaultCursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            defaultCursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    length,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }

        return defaultCursor;
    }

    @Override public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
