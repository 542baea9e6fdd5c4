package com.mivorio.dev685316.app730328;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screens' pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * A page shown in place of the selected one; the screens clear it when the page changes.
     */
    Integer pageOverride;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
