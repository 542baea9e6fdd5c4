package com.mivorio.dev685316.app730328;

import android.os.Parcelable;

/**
 * An audio item as the audio service broadcasts it.
 */
public interface AudioItem extends Parcelable {
}
