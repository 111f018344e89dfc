package com.dradalix.rive

import android.util.Log
import android.view.Choreographer
import app.rive.ViewModelInstance

/**
 * Coordinates audio playback with Rive lip-sync based on viseme data.
 *
 * This controller runs on the main thread using [Choreographer] to read audio
 * state and current time, matches timestamps to viseme IDs, and updates the
 * Rive viseme number input in sync with audio playback.
 *
 * Purpose:
 * - Synchronize lip movements with spoken audio
 * - Parse and interpret viseme timing data
 * - Use state callbacks to detect when playback stops
 *
 * Lifecycle:
 * - `setup()`: Configures viseme data and playback callbacks
 * - `start()`: Starts the frame loop
 * - `stop()`: Stops the frame loop and resets the viseme
 */
class KTRiveAnimationSyncController(
  private var instance: ViewModelInstance?,
  private var visemePath: String = "idViseme", // Rive number input path for viseme IDs
) {
  companion object {
    private const val TAG = "KTRiveAnimationSyncController"
  }
  
  /**
   * getInstance() returns the Choreographer of the calling thread and throws if that thread has no
   * Looper, so construct this on the main thread; every frame callback then runs there.
   */
  private val choreographer = Choreographer.getInstance()
  private var getState: (() -> Boolean)? = null
  private var getTime: (() -> Int)? = null   // Function that returns current audio time in ms
  private var visemeData: List<KTVisemePoint> = emptyList()

  private var isRunning = false
  /**
   * Frame callback that continuously updates viseme as long as audio is playing.
   */
  private val frameCallback = Choreographer.FrameCallback {
    // Guards against a frame that fires after stop(). Skipping tick also ends the reposting.
    if (isRunning) tick()
  }

  /**
   * Configures the controller for a new audio track.
   *
   * @param visemeData List of viseme timing maps with "time" (ms) and "viseme" (int)
   * @param getState Function returning true when playback is active
   * @param getTime Function returning current playback time in milliseconds
   * @return true if setup succeeded, false if configuration failed
   */
  fun setup(
    visemeData: List<Map<String, Any>>?,
    getState: () -> Boolean,
    getTime: () -> Int
  ): Boolean {
    Log.d(TAG, "Setting up lip-sync controller with ${visemeData?.size ?: 0} viseme points")
    
    // Clear the previous configuration first, so any failed setup leaves the controller
    // unconfigured and start() refuses to run.
    this.getState = null
    this.getTime = null
    this.visemeData = emptyList()
    
    return try {
      // Validate ViewModelInstance is available
      if (instance == null) {
        Log.e(TAG, "Setup failed: ViewModelInstance is null - ensure Rive is initialized first")
        return false
      }
      
      val parsedData = visemeData?.let { data ->
        Log.d(TAG, "Parsing ${data.size} viseme data points")
        parseVisemeData(data)
      } ?: emptyList()
      
      // Null or empty input is accepted and then shows only viseme 0. Input whose every entry is
      // malformed fails instead.
      if (visemeData != null && visemeData.isNotEmpty() && parsedData.isEmpty()) {
        Log.e(TAG, "Setup failed: Viseme data provided but parsing failed - check data format")
        return false
      }
      
      this.getState = getState
      this.getTime = getTime
      this.visemeData = parsedData
      
      Log.i(TAG, "Setup completed successfully with ${parsedData.size} viseme points and callbacks configured")
      true
    } catch (e: Exception) {
      Log.e(TAG, "Setup failed due to unexpected error", e)
      this.getState = null
      this.getTime = null
      this.visemeData = emptyList()
      false
    }
  }

  /**
   * Starts synchronizing animation with audio playback.
   */
  fun start() {
    if (instance == null) {
      Log.w(TAG, "Cannot start sync: Rive ViewModelInstance not available")
      return
    }
    
    if (getState == null || getTime == null) {
      Log.w(TAG, "Cannot start sync: Controller not properly configured - call setup() first")
      return
    }
    
    Log.d(TAG, "Starting lip-sync animation loop")
    isRunning = true
    // Only the first frame is posted here; each tick reposts itself until stop().
    choreographer.postFrameCallback(frameCallback)
    Log.i(TAG, "Lip-sync synchronization started")
  }

  /**
   * Stops synchronizing and resets viseme to neutral position.
   */
  fun stop() {
    // Calling stop() twice is harmless, but the viseme is only reset when the loop was running.
    if (!isRunning) {
      Log.v(TAG, "Stop sync requested but loop was already stopped")
      return
    }
    
    Log.d(TAG, "Stopping lip-sync animation loop")
    isRunning = false
    
    try {
      choreographer.removeFrameCallback(frameCallback)
      resetViseme()
      Log.i(TAG, "Lip-sync synchronization stopped")
    } catch (e: Exception) {
      Log.e(TAG, "Error stopping lip-sync loop", e)
      isRunning = false // Force stop even if cleanup failed
    }
  }

  /**
   * Called on each frame while audio is playing.
   * Updates viseme based on current playback time.
   */
  private fun tick() {
    if (instance == null) {
      Log.w(TAG, "Tick called but Rive instance not available - stopping sync")
      stop()
      return
    }

    try {
      // Check if audio is still playing
      val isPlaying = getState?.invoke() ?: false
      if (!isPlaying) {
        Log.d(TAG, "Audio playback stopped - ending lip-sync")
        stop()
        return
      }

      // Get current time and update viseme
      val currentTimeMs = getTime?.invoke() ?: 0
      // Viseme points are stored in seconds, so 1250 ms becomes 1.25 s.
      val currentSec = currentTimeMs / 1000.0
      val viseme = findViseme(currentSec)
      setViseme(viseme.toFloat())
      
      // Schedule next frame
      choreographer.postFrameCallback(frameCallback)
    } catch (e: Exception) {
      Log.e(TAG, "Unexpected error during lip-sync tick", e)
      // Stop on error to prevent repeated failures
      stop()
    }
  }

  /**
   * Finds the appropriate viseme ID for the given time.
   *
   * Uses binary search for efficient lookup in sorted viseme data.
   * Returns the most recent viseme when there's no exact match.
   *
   * @param timeSec Playback time in seconds
   * @return Viseme ID to display at this time
   */
  private fun findViseme(timeSec: Double): Int {
    if (visemeData.isEmpty()) {
      Log.v(TAG, "No viseme data available, returning default viseme 0")
      return 0
    }
    
    // Check if we're before the first viseme
    if (timeSec < visemeData.first().timeSec) {
      Log.v(TAG, "Time $timeSec is before first viseme, returning default viseme 0")
      return 0
    }
    
    // Binary search for exact or closest previous viseme
    val index = visemeData.binarySearch { it.timeSec.compareTo(timeSec) }
    val viseme = when {
      index >= 0 -> {
        val result = visemeData[index].viseme
        Log.v(TAG, "Found exact viseme match at time $timeSec: viseme $result")
        result
      }
      else -> {
        // The insertion point is the index of the first later point. Example: times 0.0, 0.5 and
        // 1.0 s with t = 0.7 s give index -3 and insertion point 2, so the 0.5 s viseme is held.
        val insertionPoint = -index - 1
        when {
          insertionPoint == 0 -> {
            val result = visemeData.first().viseme
            Log.v(TAG, "Using closest previous viseme at time $timeSec: viseme $result")
            result
          }
          else -> {
            val result = visemeData[insertionPoint - 1].viseme // Use previous viseme
            Log.v(TAG, "Using closest previous viseme at time $timeSec: viseme $result")
            result
          }
        }
      }
    }
    return viseme
  }

  /**
   * Sets the viseme value on the Rive view model instance.
   *
   * @param value The viseme ID to set
   */
  private fun setViseme(value: Float) {
    // A local copy of the mutable property lets it be smart-cast to non-null.
    val currentInstance = instance
    if (currentInstance == null) {
      Log.w(TAG, "Cannot set viseme: Rive instance not available")
      return
    }
    try {
      currentInstance.setNumber(visemePath, value)
      Log.v(TAG, "Set viseme at path '$visemePath' to value $value")
    } catch (e: IllegalStateException) {
      Log.e(TAG, "Failed to set viseme value - Rive instance in invalid state", e)
    } catch (e: Exception) {
      Log.e(TAG, "Unexpected error setting viseme value", e)
    }
  }

  /**
   * Resets the viseme to neutral.
   */
  private fun resetViseme() {
    Log.v(TAG, "Resetting viseme to neutral position")
    setViseme(0f)
  }

  /**
   * Parses viseme timing data into internal data structure.
   *
   * Expected format per item: `{ "time": <ms>, "viseme": <int> }`
   * Sorts points by time for efficient binary search.
   *
   * @param data Raw viseme data
   * @return Sorted list of viseme timing points
   */
  private fun parseVisemeData(data: List<Map<String, Any>>): List<KTVisemePoint> {
    Log.v(TAG, "Parsing ${data.size} viseme data entries")
    
    // Malformed entries are dropped one by one rather than failing the whole list.
    val parsedPoints = data.mapNotNull { map ->
      try {
        // Any Number is accepted, so integer and floating-point values both work. toInt truncates,
        // so 2.9 becomes 2.
        val timeMs = (map["time"] as? Number)?.toDouble()
        val visemeId = (map["viseme"] as? Number)?.toInt()
        
        when {
          timeMs == null -> {
            Log.w(TAG, "Skipping viseme entry: missing or invalid 'time' field")
            null
          }
          visemeId == null -> {
            Log.w(TAG, "Skipping viseme entry: missing or invalid 'viseme' field")
            null
          }
          else -> {
            val timeSec = timeMs / 1000.0
            Log.v(TAG, "Parsed viseme entry: time=${timeSec}s, viseme=$visemeId")
            KTVisemePoint(timeSec = timeSec, viseme = visemeId)
          }
        }
      } catch (e: NumberFormatException) {
        Log.w(TAG, "Skipping viseme entry: number format error", e)
        null
      } catch (e: Exception) {
        Log.w(TAG, "Skipping viseme entry: unexpected parsing error", e)
        null
      }
    }.sortedBy { it.timeSec }
    
    Log.d(TAG, "Successfully parsed ${parsedPoints.size} viseme points from ${data.size} entries")
    return parsedPoints
  }
}
