/*
 * Checks the photo share flow and the file provider behind it on every screen that
 * `Screens.everyPlace()` yields. Each share must send a chooser around an `ACTION_SEND` whose
 * stream URI the provider can open, returning the packaged asset's bytes. A shadow on `Resources`
 * blanks one gallery entry to show that such a photo is neither shared nor copied. The provider's
 * query must give a name, size and type for a present asset, and only a name for a missing one.
 */
package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Provider authority root; a photo's asset path is appended to it to form the URI the share
     * must carry.
     */
    private static final String PROVIDER = "content://com.mivorio.dev685316.app730328.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void shareSendsAUriThatTheProviderServes() throws Exception {
        // `place.toString()` is passed as the assertion message so a failure names the screen it
        // came from.
        for (Screens.Place place : Screens.everyPlace()) {
            Activity screen = place.open();
            place.share(screen);
            // `getNextStartedActivity` takes the oldest started intent off the queue, so each
            // place's chooser is read once.
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(place.toString(), Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(Uri.parse(PROVIDER + place.photo), stream);
            // Reading through the resolver goes through the provider itself, so this proves the
            // URI is served, byte for byte, as the packaged asset.
            assertArrayEquals(Screens.asset(place.photo), Screens.readAll(resolver.openInputStream(stream)));
        }
    }

    /**
     * Reads photo 1 of each gallery as an empty entry of its photo_files array. An empty item read
     * from a resource is a string of its own, never the "" literal.
     */
    @Implements(Resources.class)
    public static class EmptySecondPhotoFile extends ShadowResources {
        /**
         * The real `Resources` instance this shadow sits on, needed to reach its unshadowed
         * method.
         */
        @RealObject Resources real;

        @Implementation
        protected String[] getStringArray(int id) {
            // Calling through the reflector with `@Direct` runs the real implementation; calling
            // `getStringArray` on `real` would re-enter this shadow.
            String[] items = reflector(RealResources.class, real).getStringArray(id);
            // Only the two galleries' `photo_files` arrays are changed; index 1 must exist, or
            // this throws `ArrayIndexOutOfBoundsException`.
            if (id == R.array.Gallery122555_photo_files || id == R.array.Gallery122644_photo_files) {
                items[1] = new String("");
            }
            return items;
        }
    }

    @ForType(Resources.class)
    interface RealResources {
        @Direct
        String[] getStringArray(int id);
    }

    @Test
    @Config(shadows = EmptySecondPhotoFile.class)
    public void aPhotoWithAnEmptyFileEntryIsNeitherSharedNorCopied() {
        // Storage permission is granted so that setting a wallpaper is not turned into a
        // permission request; with it, an empty started-activity queue must come from the blank
        // entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (Screens.Place place : Screens.everyPlace()) {
            Activity screen = place.open();
            place.share(screen);
            place.setAsWallpaper(screen);
            assertNull(place.toString(), shadowOf(screen).getNextStartedActivity());
        }
        // Nothing may be written under Pictures, not even the copy folder.
        assertEquals(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void queryGivesNameSizeAndType() throws Exception {
        Uri photo = Uri.parse(PROVIDER + Screens.WARM + "red.jpg");
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("red.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // The size column must equal the asset's length in bytes.
            assertEquals(Screens.asset(Screens.WARM + "red.jpg").length, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            // The MIME type column is looked up by its literal name, as `OpenableColumns` has no
            // constant for it.
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(photo));
    }

    @Test
    public void aMissingAssetIsNotFoundAndHasNoSize() {
        // A path in the same gallery folder that has no asset behind it.
        Uri missing = Uri.parse(PROVIDER + Screens.WARM + "missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exception message must be "Unable to open " followed by the full URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("missing.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // `getColumnIndex` returns -1 for an absent column, so the row for a missing asset has
            // no SIZE column at all.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
