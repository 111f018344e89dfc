// Stand-in for ExoPlayer 2.17's TracksInfo, which the served ExoPlayer 2.19.1 no longer has.
package com.google.android.exoplayer2;

public final class TracksInfo {
}
