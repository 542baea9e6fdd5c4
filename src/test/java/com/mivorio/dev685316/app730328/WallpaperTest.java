/*
 * Checks "set as wallpaper" on every place `Screens` yields. With storage permission the photo is
 * copied into one folder under Pictures, recorded in MediaStore, and offered through a chooser
 * around `ACTION_ATTACH_DATA`. Without the permission it is requested with code 2, and only a
 * grant goes on to the copy. After a denial, a rationale dialog asks again only on OK. When
 * nothing handles "set as", the photo goes straight to `WallpaperManager`, and one toast follows
 * the first wallpaper-changed broadcast only. Copies are deleted between places, so each place
 * starts from `wallpaper.jpg`.
 */
package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * The one permission asked for, kept as an array to match the shape of permission requests and
     * results.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root that both copy checks read; the screens write their folder beneath it.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    @Test
    public void withPermissionThePhotoIsCopiedRecordedAndOfferedToSetAs() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        for (Screens.Place place : Screens.everyPlace()) {
            Activity screen = place.open();
            place.setAsWallpaper(screen);
            assertSetAsOffered(place, screen, "wallpaper.jpg");
            place.setAsWallpaper(screen);
            // The first copy still exists, so a second set is saved as `wallpaper1.jpg` rather
            // than overwriting it.
            assertSetAsOffered(place, screen, "wallpaper1.jpg");
            // Emptying the folder makes the next place's first copy `wallpaper.jpg` again.
            for (File copy : folder().listFiles()) {
                copy.delete();
            }
        }
    }

    /** The one folder the screens copy wallpapers into, under Pictures. */
    private File folder() {
        File[] folders = pictures.listFiles();
        // Fails unless exactly one folder exists under Pictures.
        assertEquals(1, folders.length);
        return folders[0];
    }

    private boolean anyCopy() {
        File[] folders = pictures.listFiles();
        // `listFiles()` returns null when Pictures does not exist yet, so both that and an empty
        // folder count as no copy.
        return folders != null && folders.length > 0 && folders[0].list().length > 0;
    }

    private void assertSetAsOffered(Screens.Place place, Activity screen, String copyName) throws Exception {
        File copy = new File(folder(), copyName);
        assertArrayEquals(place.toString(), Screens.asset(place.photo), Screens.readAll(new FileInputStream(copy)));

        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // Only the latest insert matters; earlier places left their own rows in the list.
        ShadowContentResolver.InsertStatement row = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        // The MediaStore row must point, through its DATA column, at the copy just written.
        assertEquals(copy.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The data must be a row under the images table, not the file path or the provider URI.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        assertEquals("image/*", setAs.getType());
    }

    @Test
    public void withoutPermissionItIsAskedForAndOnlyAGrantGoesOn() throws Exception {
        for (Screens.Place place : Screens.everyPlace()) {
            Activity screen = place.open();
            place.setAsWallpaper(screen);
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            // Request code 2 is what the screen's permission result must later be called with.
            assertEquals(place.toString(), 2, request.requestCode);
            assertArrayEquals(STORAGE, request.requestedPermissions);
            // Clearing the queue ensures that any activity started after the result is caused by
            // it.
            shadowOf(screen).clearNextStartedActivities();

            screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
            assertNull(shadowOf(screen).getNextStartedActivity());
            // A denial leaves Pictures without any copy.
            assertFalse(anyCopy());

            screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
            assertSetAsOffered(place, screen, "wallpaper.jpg");
            // Deleting the copy lets the next place expect `wallpaper.jpg` again.
            new File(folder(), "wallpaper.jpg").delete();
        }
    }

    @Test
    public void afterADenialTheRationaleAsksAgainOnlyOnOk() {
        // This makes the screen show its rationale dialog before asking for the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        for (Screens.Place place : Screens.everyPlace()) {
            Activity screen = place.open();
            place.setAsWallpaper(screen);
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling the main looper runs whatever the button click posted, so the request check
            // sees its effect.
            shadowOf(Looper.getMainLooper()).idle();
            // Cancel must leave no permission request recorded.
            assertNull(place.toString(), shadowOf(screen).getLastRequestedPermission());

            place.setAsWallpaper(screen);
            rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(place.toString(), 2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
    }

    /**
     * Records what reaches WallpaperManager. Robolectric 4.18.1's own wallpaper shadow names a
     * class that SDK 35 lacks, so it cannot load there.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static, because Robolectric builds the shadow itself; it is reset before each place so a
         * stale copy can't pass.
         */
        static byte[] wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            wallpaper = Screens.readAll(data);
            return 1;
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void withNoAppForSetAsThePhotoIsSetDirectlyWithOneToast() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // With activity checking on, the "set as" chooser finds no handler, which drives the
        // screen to set the wallpaper itself.
        shadowOf(app).checkActivities(true);
        for (Screens.Place place : Screens.everyPlace()) {
            Activity screen = place.open();
            int toasts = ShadowToast.shownToastCount();
            RecordingWallpaperManager.wallpaper = null;
            place.setAsWallpaper(screen);
            assertNull(shadowOf(screen).getNextStartedActivity());
            // The bytes handed to `setStream` must equal the photo's asset.
            assertArrayEquals(place.toString(), Screens.asset(place.photo), RecordingWallpaperManager.wallpaper);

            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // The first wallpaper-changed broadcast must add exactly one toast.
            assertEquals(place.toString(), toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            // A second broadcast adds none, so the toast follows only the first change.
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
    }
}
