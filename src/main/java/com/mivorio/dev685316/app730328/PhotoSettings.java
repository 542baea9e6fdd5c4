package com.mivorio.dev685316.app730328;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * What the photo pages load their photo with: Glide, bound to the screen's lifecycle, so that
 * GlideConfiguration's decode format applies.
 */
public final class PhotoSettings {
    private final RequestManager glide;

    private PhotoSettings(RequestManager glide) {
        this.glide = glide;
    }

    public static PhotoSettings create(Context context) {
        return new PhotoSettings(Glide.with(context));
    }

    public void loadPhoto(String assetPath, ImageView view) {
        glide.load(Uri.parse("file:///android_asset/" + assetPath)).into(view);
    }
}
