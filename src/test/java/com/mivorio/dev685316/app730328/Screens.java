/*
 * Test helpers shared by the screen tests. A Place names photo 1 of a gallery on one of its
 * screens. It opens that screen at index 1 and reaches set-as-wallpaper or share either through
 * the options menu or through a long press and the context menu dialog. everyPlace builds the six
 * combinations over the two asset folders. The remaining helpers find a pager page by title, poll
 * for images loaded off the main thread, and read streams or assets into bytes.
 */
package com.mivorio.dev685316.app730328;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Opens the app's screens and reaches their menus the way a user does.
 */
final class Screens {
    static final String WARM = "Gallery122555/gallery_730328_685316_122555/";
    static final String COOL = "Gallery122644/gallery_730328_685316_122644/";

    /** Photo 1 of a gallery on one of its screens, and the menu that acts on it there. */
    static final class Place {
        final Class<? extends Activity> screen;
        final String photo;
        final String photoTitle;
        final boolean optionsMenu;

        Place(Class<? extends Activity> screen, String photo, String photoTitle, boolean optionsMenu) {
            this.screen = screen;
            this.photo = photo;
            this.photoTitle = photoTitle;
            this.optionsMenu = optionsMenu;
        }

        Activity open() {
            // Every screen opens at index 1, the photo this Place names.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("index_position", 1);
            return Robolectric.buildActivity(screen, intent).setup().get();
        }

        void setAsWallpaper(Activity activity) {
            choose(activity, R.id.set_as_wallpaper, "Set as wallpaper");
        }

        void share(Activity activity) {
            choose(activity, R.id.share, "Share");
        }

        /** From the options menu, or by a long press on the grid cell or the photo. */
        private void choose(Activity activity, int optionsItemId, String contextTitle) {
            if (optionsMenu) {
                shadowOf(activity).clickMenuItem(optionsItemId);
                return;
            }
            RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
            // On a grid screen the long press goes to the second cell. On a photo screen it goes
            // to the ImageView of the page that shows photoTitle.
            View view = recycler != null ? recycler.findViewHolderForAdapterPosition(1).itemView
                    : pageShowing((PhotoViewPager) activity.findViewById(R.id.pager), photoTitle).findViewById(R.id.photo);
            view.performLongClick();
            // The long press must open an AlertDialog that lists the entries; the latest dialog
            // Robolectric tracked is the one used.
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            ListAdapter items = menu.getListView().getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                // Entries are matched by their shown text, so contextTitle must equal the label
                // exactly, for example "Share".
                if (contextTitle.equals(items.getItem(i).toString())) {
                    shadowOf(menu).clickOnItem(i);
                    return;
                }
            }
            throw new AssertionError("no context menu entry " + contextTitle);
        }

        @Override
        public String toString() {
            // Names the screen and the menu, so a failure inside a loop over everyPlace shows
            // which case failed.
            return screen.getSimpleName() + (optionsMenu ? " options menu" : " context menu");
        }
    }

    static Place[] everyPlace() {
        // Both grid screens are reached only by long press, and each photo screen appears twice,
        // once per menu, giving six places.
        return new Place[]{
                new Place(Gallery122555.class, WARM + "orange.jpg", "Orange", false),
                new Place(Gallery122644.class, COOL + "green.jpg", "Green", false),
                new Place(Gallery122555_Content.class, WARM + "orange.jpg", "Orange", false),
                new Place(Gallery122555_Content.class, WARM + "orange.jpg", "Orange", true),
                new Place(Gallery122644_Content.class, COOL + "green.jpg", "Green", false),
                new Place(Gallery122644_Content.class, COOL + "green.jpg", "Green", true),
        };
    }

    /**
     * Searches the attached children for the title, because the pager keeps neighbouring pages
     * attached and the child at a given index need not be the page shown.
     */
    static View pageShowing(PhotoViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + title);
    }

    /** Waits for an image loaded off the main thread to arrive in the view. */
    static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, about 5 seconds, and idles the main looper
        // each time so that posted results are delivered. assertNotNull then fails the test if
        // nothing arrived.
        for (int tries = 0; tries < 500 && view.getDrawable() == null; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(view.getDrawable());
        return view.getDrawable();
    }

    static byte[] readAll(InputStream in) throws IOException {
        assertNotNull(in);
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and only the n bytes read each time are written.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws IOException {
        // Opens a path relative to the assets folder, such as WARM + "orange.jpg", and reads all
        // of its bytes.
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    private Screens() {
    }
}
