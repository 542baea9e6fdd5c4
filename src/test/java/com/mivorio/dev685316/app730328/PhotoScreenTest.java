/*
 * Robolectric checks of both photo screens opened at index 1. The pager must start on that page,
 * and the page with the expected title must carry the expected caption and an ARGB_8888 photo.
 * Captions start visible, and the captions menu item hides them on every attached page. After
 * recreate, the pager must stay on page 1 with captions still hidden. Glide is torn down by
 * reflection before each test.
 */
package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    /**
     * Glide outlives a Robolectric test: a load whose result was still queued on the main looper
     * when an earlier test ended never completes, and a new request for that photo would wait on it.
     */
    @Before
    public void startGlideAfresh() throws Exception {
        // tearDown is not public, so it is looked up as a declared static method, made accessible
        // and invoked with a null receiver.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @Test
    public void warmPhotoScreenShowsPhotoAndKeepsCaptionsHidden() throws Exception {
        checkPhotoScreen(Gallery122555_Content.class, "Orange", "A plain orange field.");
    }

    @Test
    public void coolPhotoScreenShowsPhotoAndKeepsCaptionsHidden() throws Exception {
        checkPhotoScreen(Gallery122644_Content.class, "Green", "A plain green field.");
    }

    private void checkPhotoScreen(Class<? extends Activity> photoClass, String title, String caption) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), photoClass).putExtra("index_position", 1);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(photoClass, intent).setup();
        PhotoViewPager pager = (PhotoViewPager) controller.get().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The page is found by its title rather than by child index, because the pager also keeps
        // neighbouring pages attached.
        View page = Screens.pageShowing(pager, title);
        assertEquals(caption, ((TextView) page.findViewById(R.id.caption)).getText().toString());
        // Loaded through Glide with GlideConfiguration's format; Glide's own default is RGB_565.
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        assertEquals(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) Screens.awaitDrawable(photo)).getBitmap().getConfig());
        assertCaptions(pager, View.VISIBLE);

        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertCaptions(pager, View.GONE);

        // Recreating checks that both the position and the caption setting, which each page keeps
        // in its fragment arguments, survive a configuration change.
        controller.recreate();
        pager = (PhotoViewPager) controller.get().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        Screens.pageShowing(pager, title);
        assertCaptions(pager, View.GONE);
    }

    private static void assertCaptions(PhotoViewPager pager, int visibility) {
        // Every attached page must match, including the neighbours the pager keeps, not only the
        // current one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertEquals(visibility, pager.getChildAt(i).findViewById(R.id.captions).getVisibility());
        }
    }
}
