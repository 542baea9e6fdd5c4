/*
 * Robolectric checks of both gallery grids. Each screen is taken through setup, every cell must
 * show the decoded asset thumbnail and be square, and the content ad slot must hold a BannerView.
 * Clicking the second cell must then start the matching photo screen with index 1. Both tests
 * share checkGallery and differ only in the screen classes, the string array of thumbnail file
 * names and the asset folder.
 */
package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adservice.BannerView;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void warmGalleryShowsThumbnailsAndOpensPhotoThroughInterstitial() throws Exception {
        checkGallery(Gallery122555.class, Gallery122555_Content.class, R.array.Gallery122555_photo_index_files,
                "Gallery122555/gallery_730328_685316_122555/");
    }

    @Test
    public void coolGalleryShowsThumbnailsAndOpensPhotoThroughInterstitial() throws Exception {
        checkGallery(Gallery122644.class, Gallery122644_Content.class, R.array.Gallery122644_photo_index_files,
                "Gallery122644/gallery_730328_685316_122644/");
    }

    private void checkGallery(Class<? extends Activity> galleryClass, Class<?> photoClass, int indexFilesId, String folder) throws Exception {
        Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        String[] thumbnails = gallery.getResources().getStringArray(indexFilesId);
        // The adapter must have one item for each file name in the index array.
        assertEquals(thumbnails.length, recycler.getAdapter().getItemCount());

        for (int i = 0; i < thumbnails.length; i++) {
            ImageView cell = (ImageView) recycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.thumbnail);
            // The thumbnail is decoded on a worker thread and set through a runnable posted to the
            // main looper, so the cell stays empty until that looper runs.
            Bitmap shown = ((BitmapDrawable) Screens.awaitDrawable(cell)).getBitmap();
            Bitmap asset = BitmapFactory.decodeStream(gallery.getAssets().open(folder + thumbnails[i]));
            // Only the pixel at (1, 1) is compared, not whole bitmaps; the file name serves as the
            // failure message.
            assertEquals(thumbnails[i], asset.getPixel(1, 1), shown.getPixel(1, 1));
            assertEquals(cell.getLayoutParams().width, cell.getLayoutParams().height);
        }

        LinearLayout adLayout = (LinearLayout) gallery.findViewById(R.id.contentAdLayout);
        assertTrue(adLayout.getChildAt(0) instanceof BannerView);

        // With an ad ready and the action run once the ad is shown or closed, the photo screen
        // starts only through the interstitial.
        assertTrue(AdManager.getInterstitial().isAdReady());
        assertEquals(AdState.RUN_ON_SHOWN_OR_CLOSED, AdManager.getInterstitial().getAdState());
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The interstitial's action starts the photo screen from the gallery, so its intent is the
        // next one the gallery's shadow recorded.
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(photoClass.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
    }
}
