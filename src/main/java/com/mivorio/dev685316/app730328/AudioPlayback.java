/*
 * Holds only the PlaybackState enum, whose single value is Paused.
 */
package com.mivorio.dev685316.app730328;

public final class AudioPlayback {
    public enum PlaybackState {
        Paused
    }

    private AudioPlayback() {
    }
}
