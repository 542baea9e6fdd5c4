package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String PROVIDER = "content://com.mivorio.dev685316.app730328.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void shareSendsAUriThatTheProviderServes() throws Exception {
        for (Screens.Place place : Screens.everyPlace()) {
            Activity screen = place.open();
            place.share(screen);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(place.toString(), Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(Uri.parse(PROVIDER + place.photo), stream);
            assertArrayEquals(Screens.asset(place.photo), Screens.readAll(resolver.openInputStream(stream)));
        }
    }

    @Test
    public void queryGivesNameSizeAndType() throws Exception {
        Uri photo = Uri.parse(PROVIDER + Screens.WARM + "red.jpg");
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("red.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(Screens.asset(Screens.WARM + "red.jpg").length, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(photo));
    }

    @Test
    public void aMissingAssetIsNotFoundAndHasNoSize() {
        Uri missing = Uri.parse(PROVIDER + Screens.WARM + "missing.jpg");
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("missing.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
    }
}
