package com.mivorio.dev685316.app730328;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail only while the view's tag still holds its path: a recycled cell that
 * has moved on to another photo keeps its own.
 */
public class ThumbnailLoadCallback {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailLoadCallback(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void onThumbnailLoaded(BitmapDrawable drawable) {
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
