package com.mivorio.dev685316.app730328;

import android.content.Context;

public final class GalleryDefaults {
    private GalleryDefaults() {
    }

    /**
     * A gallery starts at its first photo.
     */
    public static int getStartIndex(Context context) {
        return 0;
    }
}
