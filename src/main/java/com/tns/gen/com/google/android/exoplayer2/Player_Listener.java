/*
 * Relays every player listener callback in this class into JavaScript through com.tns.Runtime.
 * Each callback packs its parameters into an Object array in declaration order, then calls
 * callJSMethod with the callback's own name and void.class as the return type. Any Throwable from
 * that call is handed to passSuppressedExceptionToJs and logged as a warning, so no failure
 * escapes back to the code that invoked the callback. The constructor registers the instance with
 * the runtime, and the two __super methods at the end expose Object's identity-based hashCode and
 * equals. The class declares no fields, so each call depends only on the runtime and the instance
 * passed as this.
 */
package com.tns.gen.com.google.android.exoplayer2;

/**
 * Beyond the listener callbacks, the only members are the constructor and the two __super methods;
 * every callback follows the same pack, call, catch and log pattern with no branching of its own.
 */
public class Player_Listener implements com.tns.NativeScriptHashCodeProvider, com.google.android.exoplayer2.Player.Listener {

	public Player_Listener(){
		super();

		// Runs after super() and before the constructor returns, so the instance is registered
		// with the runtime before any caller can obtain a reference to it and pass it to a player.
		// Every callback below passes this to callJSMethod, which relies on that registration.
		com.tns.Runtime.initInstance(this);
	}

	/**
	 * Array order mirrors the Java parameter order: here player at index 0 and events at index 1.
	 * Only the method name and these positions reach the runtime; parameter names are not passed,
	 * so reordering the assignments would change what the JavaScript handler receives.
	 */
	public void onEvents(com.google.android.exoplayer2.Player player, com.google.android.exoplayer2.Player.Events events) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = player;
		args[1] = events;
		try {
			// void.class declares that no return value is expected, and nothing is read back from
			// the call, so a value returned by the JavaScript side has no effect here.
			com.tns.Runtime.callJSMethod(this, "onEvents", void.class, args);
		} catch (java.lang.Throwable __t) {
			// Catches Throwable, so Errors as well as exceptions end here; nothing is rethrown and
			// the method returns normally to whoever invoked the callback. The same method name
			// string is passed so the runtime can report which handler failed.
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onEvents");
			// The tag and message are identical in every callback, so this log line alone does not
			// identify the failing handler; only the name given to passSuppressedExceptionToJs
			// does.
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The int reason is autoboxed to Integer when stored in the Object array, for example reason 1
	 * becomes Integer 1 at index 1.
	 */
	public void onTimelineChanged(com.google.android.exoplayer2.Timeline timeline, int reason) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = timeline;
		args[1] = reason;
		try {
			com.tns.Runtime.callJSMethod(this, "onTimelineChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onTimelineChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Same two-slot layout as onTimelineChanged, with the MediaItem reference first and the boxed
	 * int reason second.
	 */
	public void onMediaItemTransition(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = mediaItem;
		args[1] = reason;
		try {
			com.tns.Runtime.callJSMethod(this, "onMediaItemTransition", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onMediaItemTransition");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Both arguments are object references stored unchanged; this method makes no copy of the
	 * track arrays.
	 */
	public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = trackGroups;
		args[1] = trackSelections;
		try {
			com.tns.Runtime.callJSMethod(this, "onTracksChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onTracksChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * A single-argument callback that uses a one-element array.
	 */
	public void onTracksInfoChanged(com.google.android.exoplayer2.TracksInfo tracksInfo) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = tracksInfo;
		try {
			com.tns.Runtime.callJSMethod(this, "onTracksInfoChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onTracksInfoChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = mediaMetadata;
		try {
			com.tns.Runtime.callJSMethod(this, "onMediaMetadataChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onMediaMetadataChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Shares its parameter type with onMediaMetadataChanged; the JavaScript side tells them apart
	 * only by the method name string passed in the call.
	 */
	public void onPlaylistMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = mediaMetadata;
		try {
			com.tns.Runtime.callJSMethod(this, "onPlaylistMetadataChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPlaylistMetadataChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The boolean is autoboxed to Boolean, so the JavaScript side receives an object wrapper and
	 * never a raw primitive.
	 */
	public void onIsLoadingChanged(boolean isLoading) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = isLoading;
		try {
			com.tns.Runtime.callJSMethod(this, "onIsLoadingChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onIsLoadingChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Has the same single boolean parameter as onIsLoadingChanged but dispatches under its own
	 * name, so a JavaScript object must define each name it wants to receive.
	 */
	public void onLoadingChanged(boolean isLoading) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = isLoading;
		try {
			com.tns.Runtime.callJSMethod(this, "onLoadingChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onLoadingChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onAvailableCommandsChanged(com.google.android.exoplayer2.Player.Commands availableCommands) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = availableCommands;
		try {
			com.tns.Runtime.callJSMethod(this, "onAvailableCommandsChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onAvailableCommandsChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters parameters) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = parameters;
		try {
			com.tns.Runtime.callJSMethod(this, "onTrackSelectionParametersChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onTrackSelectionParametersChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Two slots of different boxed types: Boolean playWhenReady at index 0 and Integer
	 * playbackState at index 1.
	 */
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = playWhenReady;
		args[1] = playbackState;
		try {
			com.tns.Runtime.callJSMethod(this, "onPlayerStateChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPlayerStateChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onPlaybackStateChanged(int playbackState) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = playbackState;
		try {
			com.tns.Runtime.callJSMethod(this, "onPlaybackStateChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPlaybackStateChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Same Boolean then Integer layout as onPlayerStateChanged, but dispatched under a different
	 * name.
	 */
	public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = playWhenReady;
		args[1] = reason;
		try {
			com.tns.Runtime.callJSMethod(this, "onPlayWhenReadyChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPlayWhenReadyChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = playbackSuppressionReason;
		try {
			com.tns.Runtime.callJSMethod(this, "onPlaybackSuppressionReasonChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPlaybackSuppressionReasonChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onIsPlayingChanged(boolean isPlaying) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = isPlaying;
		try {
			com.tns.Runtime.callJSMethod(this, "onIsPlayingChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onIsPlayingChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onRepeatModeChanged(int repeatMode) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = repeatMode;
		try {
			com.tns.Runtime.callJSMethod(this, "onRepeatModeChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onRepeatModeChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = shuffleModeEnabled;
		try {
			com.tns.Runtime.callJSMethod(this, "onShuffleModeEnabledChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onShuffleModeEnabledChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Passes the PlaybackException object itself as data; it is not thrown here, so it never
	 * reaches the catch block below.
	 */
	public void onPlayerError(com.google.android.exoplayer2.PlaybackException error) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = error;
		try {
			com.tns.Runtime.callJSMethod(this, "onPlayerError", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPlayerError");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Carries the same exception type as onPlayerError under a separate name; the error reference
	 * is stored unchanged.
	 */
	public void onPlayerErrorChanged(com.google.android.exoplayer2.PlaybackException error) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = error;
		try {
			com.tns.Runtime.callJSMethod(this, "onPlayerErrorChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPlayerErrorChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Overload that shares its JavaScript name with the three-parameter version below. A handler
	 * under that name receives one argument here, for example [Integer 1] for reason 1, so it can
	 * only distinguish the overloads by the number or types of its arguments.
	 */
	public void onPositionDiscontinuity(int reason) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = reason;
		try {
			com.tns.Runtime.callJSMethod(this, "onPositionDiscontinuity", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPositionDiscontinuity");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Three-slot array: oldPosition, newPosition, then the boxed int reason. It is dispatched
	 * under the same name as the one-argument overload, so the JavaScript handler sees three
	 * arguments from this path and one from the other.
	 */
	public void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
		java.lang.Object[] args = new java.lang.Object[3];
		args[0] = oldPosition;
		args[1] = newPosition;
		args[2] = reason;
		try {
			com.tns.Runtime.callJSMethod(this, "onPositionDiscontinuity", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPositionDiscontinuity");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = playbackParameters;
		try {
			com.tns.Runtime.callJSMethod(this, "onPlaybackParametersChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onPlaybackParametersChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The long is autoboxed to Long, keeping the full 64-bit value; for example 5000 ms arrives as
	 * Long 5000 with no narrowing to int.
	 */
	public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = seekBackIncrementMs;
		try {
			com.tns.Runtime.callJSMethod(this, "onSeekBackIncrementChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onSeekBackIncrementChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = seekForwardIncrementMs;
		try {
			com.tns.Runtime.callJSMethod(this, "onSeekForwardIncrementChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onSeekForwardIncrementChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Same Long boxing as the two seek-increment callbacks; only the dispatched name differs.
	 */
	public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = maxSeekToPreviousPositionMs;
		try {
			com.tns.Runtime.callJSMethod(this, "onMaxSeekToPreviousPositionChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onMaxSeekToPreviousPositionChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * A zero-length array rather than null is passed when the callback has no parameters, so
	 * callJSMethod always receives an array.
	 */
	public void onSeekProcessed() {
		java.lang.Object[] args = new java.lang.Object[0];
		try {
			com.tns.Runtime.callJSMethod(this, "onSeekProcessed", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onSeekProcessed");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The int session id is boxed to Integer at index 0 and is passed through without range
	 * checks.
	 */
	public void onAudioSessionIdChanged(int audioSessionId) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = audioSessionId;
		try {
			com.tns.Runtime.callJSMethod(this, "onAudioSessionIdChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onAudioSessionIdChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = audioAttributes;
		try {
			com.tns.Runtime.callJSMethod(this, "onAudioAttributesChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onAudioAttributesChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The float is autoboxed to Float with no rounding or clamping here, for example 0.5f arrives
	 * as Float 0.5.
	 */
	public void onVolumeChanged(float volume) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = volume;
		try {
			com.tns.Runtime.callJSMethod(this, "onVolumeChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onVolumeChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Boxed to Boolean, like the other flag callbacks in this class.
	 */
	public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = skipSilenceEnabled;
		try {
			com.tns.Runtime.callJSMethod(this, "onSkipSilenceEnabledChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onSkipSilenceEnabledChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo deviceInfo) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = deviceInfo;
		try {
			com.tns.Runtime.callJSMethod(this, "onDeviceInfoChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onDeviceInfoChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Two slots of mixed types: Integer volume at index 0 and Boolean muted at index 1, in
	 * parameter order.
	 */
	public void onDeviceVolumeChanged(int volume, boolean muted) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = volume;
		args[1] = muted;
		try {
			com.tns.Runtime.callJSMethod(this, "onDeviceVolumeChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onDeviceVolumeChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	public void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = videoSize;
		try {
			com.tns.Runtime.callJSMethod(this, "onVideoSizeChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onVideoSizeChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * Width goes to index 0 and height to index 1, for example 1920 by 1080 arrives as [Integer
	 * 1920, Integer 1080]; swapping these assignments would silently swap the dimensions on the
	 * JavaScript side.
	 */
	public void onSurfaceSizeChanged(int width, int height) {
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = width;
		args[1] = height;
		try {
			com.tns.Runtime.callJSMethod(this, "onSurfaceSizeChanged", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onSurfaceSizeChanged");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The second parameterless callback; like onSeekProcessed, it passes an empty array.
	 */
	public void onRenderedFirstFrame() {
		java.lang.Object[] args = new java.lang.Object[0];
		try {
			com.tns.Runtime.callJSMethod(this, "onRenderedFirstFrame", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onRenderedFirstFrame");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The list reference is stored as is; this method neither copies it nor checks whether it is
	 * empty, so an empty list is forwarded the same way as a full one.
	 */
	public void onCues(java.util.List<com.google.android.exoplayer2.text.Cue> cues) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = cues;
		try {
			com.tns.Runtime.callJSMethod(this, "onCues", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onCues");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * A single reference argument, with no null check before it is placed in the array.
	 */
	public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = metadata;
		try {
			com.tns.Runtime.callJSMethod(this, "onMetadata", void.class, args);
		} catch (java.lang.Throwable __t) {
			com.tns.Runtime.passSuppressedExceptionToJs(__t, "onMetadata");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
	}

	/**
	 * The class has no extends clause, so super is Object and this returns the identity hash code;
	 * the class overrides neither hashCode nor equals itself.
	 */
	public int hashCode__super() {
		return super.hashCode();
	}

	/**
	 * Delegates to Object.equals, which is reference equality: it returns true only when other is
	 * this same instance and false for null or any other object.
	 */
	public boolean equals__super(java.lang.Object other) {
		return super.equals(other);
	}

}
