/*
 * Ignores the Context and returns R.id.contentAdLayout, the slot where GalleryTest expects a
 * BannerView.
 */
package com.mivorio.dev685316.app730328;

import android.content.Context;

public final class ContentAdIdProvider {
    private ContentAdIdProvider() {
    }

    /**
     * The content ad slot's id.
     */
    public static int getId(Context context) {
        return R.id.contentAdLayout;
    }
}
