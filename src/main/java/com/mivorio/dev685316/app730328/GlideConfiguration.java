package com.mivorio.dev685316.app730328;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Sets the Glide builder to prefer ARGB_8888 decoding, with full colour and alpha at four bytes
 * per pixel.
 */
public class GlideConfiguration implements a {
    @Override
    public final void a(GlideBuilder builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
