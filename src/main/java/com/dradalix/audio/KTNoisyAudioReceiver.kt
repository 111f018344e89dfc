package com.dradalix.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log

/**
 * BroadcastReceiver that listens for `AUDIO_BECOMING_NOISY` intent actions.
 *
 * This occurs when audio output should stop (e.g., headphones are unplugged
 * or a Bluetooth connection is lost).
 *
 * @see android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY
 */
class KTNoisyAudioReceiver : BroadcastReceiver() {
  companion object {
    private const val TAG = "NoisyAudioReceiver"
  }
  
  /** Callback to execute when noisy audio event is received */
  var onReceiveCallback: (() -> Unit)? = null
  
  override fun onReceive(context: Context?, intent: Intent?) {
    try {
      Log.v(TAG, "Received broadcast: ${intent?.action}")
      
      // A null intent or a null action falls through to the else branch.
      when (intent?.action) {
        AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {
          // With no callback set, the event is only logged and then dropped.
          onReceiveCallback?.invoke()
        }
        else -> {
          Log.w(TAG, "Received unexpected intent action: ${intent?.action}")
        }
      }
    } catch (e: Exception) {
      // Catching here keeps an exception thrown by the callback from escaping onReceive, where it
      // would crash the app process.
      Log.e(TAG, "Error handling broadcast intent", e)
    }
  }
}
