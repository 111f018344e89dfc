/*
 * Drives a Rive character animation in step with an audio track and reports the playback position
 * to callers. The usual order is createRiveView, then setRiveBytes or setRiveFile, then initModel
 * to bind the "data-inputs" view model, then loadAnimationDataFromString, prepareAudio and
 * playAudio. While audio plays, a Timer samples the player every 100 ms. Each sample sends the
 * position in seconds to the dub callback and posts handleAudioTime to the main thread, which
 * writes viseme, pose, emotion and look numbers into the view model. On completion a second timer
 * waits one second, then sets the action input to 1 and fires the play-end listener; the player,
 * timers and currentTime are shared between the timer thread and the main thread.
 */
package com.dradalix;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import app.rive.runtime.kotlin.RiveAnimationView;
import app.rive.runtime.kotlin.core.Alignment;
import app.rive.runtime.kotlin.core.Direction;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.Loop;
import app.rive.runtime.kotlin.core.ViewModelInstance;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Owns one RiveAnimationView and at most one MediaPlayer at a time, because prepareAudio releases
 * the previous player before creating the next.
 */
public class ViNativeRiveRadioClass implements MediaPlayer.OnCompletionListener {
    private static final String TAG = "ViNativeRiveRadio";
    private Context context;
    private RiveAnimationView riveView;
    /**
     * View-model instance created by initModel; every property write in changeValue and
     * updateStringProperty goes through it.
     */
    private ViewModelInstance vmi;
    /**
     * Only stored and returned by getFit and setFit; setRiveFit neither reads nor updates it.
     */
    private int fit = 0;
    private MediaPlayer mediaPlayer;

    /**
     * Samples playback position and is null whenever no sampling runs. Cancelled and cleared by
     * play, stopAudio, resetAudio, releaseMediaPlayer and by its own task once playback stops.
     */
    private Timer timer;
    /**
     * Holds the one-second delay scheduled by onCompletion; it is replaced on each completion, so
     * only the latest delay fires.
     */
    private Timer delayedActionTimer;
    /**
     * Playback position in seconds, written on the timer thread and reset to 0.0 by play,
     * stopAudio and resetAudio.
     */
    private double currentTime = 0.0;
    private Handler mainHandler;

    private AnimationData animationData;

    // Listener interfaces
    public interface OnAudioLoadedListener {
        /**
         * Fired once a player is ready to start. For raw resources and assets it runs
         * synchronously on the caller's thread; for http or https sources it is posted to the main
         * thread.
         */
        void onAudioLoaded();
    }

    public interface OnPlayEndListener {
        /**
         * Fired on the main thread one second after the player reports completion, right after the
         * action input is set to 1.
         */
        void onPlayEnd();
    }

    public interface DubCallbackListener {
        /**
         * Receives the position as a string of seconds, such as "1.5" for 1500 ms, and "0" on
         * stop, reset and completion. Tick updates arrive on the timer thread, not the main
         * thread.
         */
        void onDubCallback(String position);
    }

    // Listener instances
    private OnAudioLoadedListener onAudioLoadedListener;
    private OnPlayEndListener onPlayEndListener;
    private DubCallbackListener dubCallbackListener;

    // Data classes for JSON parsing
    public static class AnimationFrame {
        /**
         * One timed segment of character state. startTime and endTime are strings converted by
         * timeStringToSeconds, and the segment covers the range from start up to, but not
         * including, end. pose, face and plan feed id-pose, id-emotion and id-look; reason is only
         * logged.
         */
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;
        private int pose;
        private int face;
        private int plan;
        private String reason;

        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public int getPose() { return pose; }
        public void setPose(int pose) { this.pose = pose; }
        public int getFace() { return face; }
        public void setFace(int face) { this.face = face; }
        public int getPlan() { return plan; }
        public void setPlan(int plan) { this.plan = plan; }
        public String getReason() { return reason; }
        public void setReason(String reason) { this.reason = reason; }
    }

    /**
     * A mouth shape keyed by time in milliseconds, whose viseme feeds id-visemes-data.
     * findMouthPosition expects these entries in ascending time order.
     */
    public static class MouthPosition {
        private int time;
        private int viseme;
        private String comment;

        public int getTime() { return time; }
        public void setTime(int time) { this.time = time; }
        public int getViseme() { return viseme; }
        public void setViseme(int viseme) { this.viseme = viseme; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
    }

    /**
     * Root of the JSON read by loadAnimationDataFromString, with the two lists under
     * "animationSequence" and "mouthPositions". A list absent from the JSON stays null, which
     * handleAudioTime and findMouthPosition both check.
     */
    public static class AnimationData {
        @SerializedName("animationSequence")
        private List<AnimationFrame> animationSequence;
        @SerializedName("mouthPositions")
        private List<MouthPosition> mouthPositions;

        public List<AnimationFrame> getAnimationSequence() { return animationSequence; }
        public void setAnimationSequence(List<AnimationFrame> animationSequence) {
            this.animationSequence = animationSequence;
        }
        public List<MouthPosition> getMouthPositions() { return mouthPositions; }
        public void setMouthPositions(List<MouthPosition> mouthPositions) {
            this.mouthPositions = mouthPositions;
        }
    }

    /**
     * mainHandler is bound to the main looper so listener calls and animation updates scheduled
     * from worker and timer threads run on the UI thread.
     */
    public ViNativeRiveRadioClass(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * On a parse error the exception is logged and the previously loaded data is kept, since the
     * assignment never happens.
     */
    public void loadAnimationDataFromString(String animationDataString) {
        try {
            this.animationData = new Gson().fromJson(animationDataString, AnimationData.class);
            Log.d(TAG, "Animation data loaded successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error parsing animation data: " + e.getMessage());
        }
    }

    public ViNativeRiveRadioClass.AnimationData getAnimationData() {
        return this.animationData;
    }

    public void logMessage() {
        Log.d("JS", "Hello from ViNativeRiveRadioClass!");
    }

    public String getString() {
        return "Hello from Java!";
    }

    public int getFit() {
        return fit;
    }

    public void setFit(int fit) {
        this.fit = fit;
    }

    /**
     * Each call builds a new view that fills its parent and replaces the stored one. It must run
     * before setRiveFile, setRiveBytes, initModel and updateStringProperty, which call riveView
     * without a null check.
     */
    public RiveAnimationView createRiveView() {
        riveView = new RiveAnimationView.Builder(context).build();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        riveView.setLayoutParams(params);

        return riveView;
    }

    /**
     * Loads the file from a resource with the "radio" names that play and setInput also use, with
     * FILL fit, centred alignment and Loop.AUTO. Unlike setRiveBytes, it does not schedule
     * setDefault.
     */
    public void setRiveFile(int resourceId) {
        riveView.setRiveResource(resourceId,
                "radio",
                null,
                "radio",
                true,
                false,
                Fit.FILL,
                Alignment.CENTER,
                Loop.AUTO);
    }

    public void setRiveBytes(byte[] bytes) {
        riveView.setRiveBytes(bytes,
                "radio",
                null,
                "radio",
                true,
                false,
                Fit.FILL,
                Alignment.CENTER,
                Loop.AUTO);

        // This will delay the execution of setDefault() for 500ms
        mainHandler.postDelayed(() -> {
            // Runs on the main looper through mainHandler. setDefault then writes the four inputs
            // and calls play, so these steps come after the bytes are handed to the view.
            setDefault();
        }, 500);
    }

    /**
     * Maps 0 to 6 onto FILL, CONTAIN, COVER, FIT_WIDTH, FIT_HEIGHT, NONE and SCALE_DOWN in that
     * order, and any other value, such as 7 or -1, onto CONTAIN. Does nothing before
     * createRiveView.
     */
    public void setRiveFit(int fit) {
        if (riveView != null) {
            switch (fit) {
                case 0:
                    riveView.setFit(Fit.FILL);
                    break;
                case 1:
                    riveView.setFit(Fit.CONTAIN);
                    break;
                case 2:
                    riveView.setFit(Fit.COVER);
                    break;
                case 3:
                    riveView.setFit(Fit.FIT_WIDTH);
                    break;
                case 4:
                    riveView.setFit(Fit.FIT_HEIGHT);
                    break;
                case 5:
                    riveView.setFit(Fit.NONE);
                    break;
                case 6:
                    riveView.setFit(Fit.SCALE_DOWN);
                    break;
                default:
                    riveView.setFit(Fit.CONTAIN);
            }
        }
    }

    /**
     * Writes 0 to pose, emotion, look and viseme, switches audio to normal mode with speakerphone
     * and Bluetooth A2DP on, and then restarts the state machine through play. An exception from
     * the audio settings is logged, and play still runs.
     */
    public void setDefault() {
        //--- Reset all data input values to default
        setPose(0);
        setEmotion(0);
        setPlan(0);
        setViseme(0);

        // Configure audio settings
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            audioManager.setBluetoothA2dpOn(true);

            // Only a player that already exists gets the music stream type; prepareAudio does not
            // set it on players created later.
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to set audio settings: " + e.getMessage());
        }

        //--- Handling after executing setRiveBytes
        play();
    }

    /**
     * Needs a loaded file containing a view model named "data-inputs", whose default instance is
     * bound to the active artboard. Until this runs vmi is null, so writes in changeValue and
     * updateStringProperty throw inside their try and are only logged.
     */
    public void initModel() {
        vmi = riveView.getController().getFile().getViewModelByName("data-inputs").createDefaultInstance();
        riveView.getController().getActiveArtboard().setViewModelInstance(vmi);
    }

    private void changeValue(String name, int value) {
        try {
            if (riveView != null) {
                // The int is written as a float, so 3 becomes 3.0f.
                vmi.getNumberProperty(name).setValue((float) value);
            }
            Log.d(TAG, "Set property '" + name + "' to value: " + value);
        } catch (Exception e) {
            Log.e(TAG, "Error setting property '" + name + "': " + e.getMessage());
        }
        // Advances the controller by 0.016 s, about one frame at 60 fps, right after each write.
        if (riveView != null) {
            riveView.getController().advance(0.016f);
        }
    }

    /**
     * Follows the same flow as changeValue for string properties: write through vmi, log, then
     * advance 0.016 s. Here the advance runs outside the try.
     */
    public void updateStringProperty(String name, String value) {
        try {
            // Set the value directly as string
            vmi.getStringProperty(name).setValue(value);
            Log.d(TAG, "Set property '" + name + "' to value: " + value);
        } catch (Exception e) {
            Log.e(TAG, "Error setting property '" + name + "': " + e.getMessage());
        }
        riveView.getController().advance(0.016f);
    }

    /**
     * Each setter below forwards to changeValue with a fixed view-model property name; setPlan
     * writes id-look and setEmotion writes id-emotion.
     */
    public void setAction(int value) { changeValue("id-action", value); }

    public void setPose(int value) {
        changeValue("id-pose", value);
    }

    public void setEmotion(int value) {
        changeValue("id-emotion", value);
    }

    public void setPlan(int value) {
        changeValue("id-look", value);
    }

    public void setViseme(int value) {
        changeValue("id-visemes-data", value);
    }

    /**
     * Sets a named text run on the view directly, not through vmi; errors are logged.
     */
    public void setText(String element, String value) {
        try {
            if (riveView != null) {
                riveView.setTextRunValue(element, value);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting text: " + e.getMessage());
        }
    }

    /**
     * Sets a number input on the "radio" state machine. The overload below targets a nested
     * component by path instead.
     */
    public void setInput(String name, int value) {
        if (riveView != null) {
            riveView.setNumberState("radio", name, value);
        }
    }

    public void setInput(String name, int value, String componentPath) {
        if (riveView != null) {
            riveView.setNumberStateAtPath(name, value, componentPath);
        }
    }

    // Setter methods for the listeners
    public void setOnAudioLoadedListener(OnAudioLoadedListener listener) {
        this.onAudioLoadedListener = listener;
    }

    public void setOnPlayEndListener(OnPlayEndListener listener) {
        this.onPlayEndListener = listener;
    }

    public void setDubCallbackListener(DubCallbackListener listener) {
        this.dubCallbackListener = listener;
    }

    /**
     * Tries an http or https URL first, then a raw resource, then an asset. For a raw resource,
     * "intro.mp3" is looked up as raw/intro in the app package, and MediaPlayer.create returns
     * either a prepared player or null. If no raw resource matches, the full name is opened from
     * assets and prepared synchronously. The loaded listener fires only when a player was set up.
     */
    public void prepareAudio(String audioFileName) {
        // First release any existing MediaPlayer
        releaseMediaPlayer();

        // A null name skips this branch and then throws on replace below, which the outer catch
        // logs.
        if (audioFileName != null && (audioFileName.startsWith("http://") || audioFileName.startsWith("https://"))) {
            // Remote sources are prepared asynchronously on a new thread. The loaded listener is
            // posted to the main thread once preparation completes. The player is created here, so
            // the next prepareAudio or release releases it; that thread then fails and logs.
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            new Thread(() -> {
                try {
                    player.setDataSource(audioFileName);
                    player.prepareAsync();

                    player.setOnPreparedListener(mp -> {
                        mp.setOnCompletionListener(this);
                        mainHandler.post(() -> {
                            if (onAudioLoadedListener != null) {
                                onAudioLoadedListener.onAudioLoaded();
                            }
                        });
                    });
                } catch (IOException | IllegalStateException e) {
                    Log.e(TAG, "Error preparing audio from URL: " + e.getLocalizedMessage());
                }
            }).start();
            return;
        }
        try {
            // replace removes every ".mp3" occurrence in the name, not only a trailing one.
            String resourceName = audioFileName.replace(".mp3", "");
            int resourceId = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());

            // getIdentifier returns 0 when no raw resource has that name, which sends the lookup
            // to the asset fallback.
            if (resourceId != 0) {
                mediaPlayer = MediaPlayer.create(context, resourceId);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(this);
                    if (onAudioLoadedListener != null) {
                        onAudioLoadedListener.onAudioLoaded();
                    }
                }
            } else {
                Log.d(TAG, "Audio file not found. Debugging info:");
                Log.d(TAG, "Attempted to load: " + audioFileName);
                // Try to load directly from assets using the full path
                try (AssetFileDescriptor afd = context.getAssets().openFd(audioFileName)) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.prepare();
                    mediaPlayer.setOnCompletionListener(this);
                    if (onAudioLoadedListener != null) {
                        onAudioLoadedListener.onAudioLoaded();
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Error loading from assets: " + e.getLocalizedMessage());
                }

                // Check if file exists in internal storage
                File internalStorageFile = new File(context.getFilesDir(), audioFileName);
                // These checks only log. They run whether or not the asset load above succeeded,
                // and the internal-storage file is never used as a source.
                Log.d(TAG, "Checking internal storage: " + internalStorageFile.getAbsolutePath());
                Log.d(TAG, "File exists at path: " + internalStorageFile.exists());

                // List available files in the assets "raw" folder
                try {
                    // Lists the assets folder named "raw", which is separate from the raw
                    // resources searched by getIdentifier.
                    String[] resList = context.getAssets().list("raw");
                    Log.d(TAG, "Available resources in raw folder:");
                    for (String res : resList) {
                        Log.d(TAG, res);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Error listing resources: " + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error preparing audio: " + e.getLocalizedMessage());
        }
    }

    /**
     * Restarts the "radio" state machine. Playing audio is stopped and re-prepared so playAudio
     * can start it again, and sampling is cancelled with the time reset; unlike stopAudio, no dub
     * callback is sent.
     */
    public void play() {
        if (riveView == null) {
            return;
        }
        riveView.play("radio", Loop.AUTO, Direction.AUTO, true, true);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare(); // A stopped player must be prepared again before playAudio
            } catch (IOException e) {
                Log.e(TAG, "Error re-preparing media player after stop: " + e.getMessage());
            }
        }
        // Reset time tracking
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        currentTime = 0.0;
    }

    /**
     * Stops only the Rive view; audio and sampling keep running.
     */
    public void stop() {
        if (riveView != null) {
            riveView.stop();
        }
    }

    /**
     * Starts or resumes the player and begins sampling. The player must be in a startable state,
     * which prepareAudio, stopAudio, resetAudio and play each leave it in when they succeed.
     */
    public void playAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            startTimeMonitoring();
        } else {
            Log.e(TAG, "No audio file has been prepared");
        }
    }

    /**
     * A stopped MediaPlayer must be prepared again before start can succeed. Hence the prepare
     * call after stop. A player that was not playing (prepared or completed) can start as it is, so
     * there the refused prepare is only logged.
     */
    public void stopAudio() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            try {
                mediaPlayer.prepare(); // Reset the player to initial state
            } catch (IOException | IllegalStateException e) {
                Log.e(TAG, "Error re-preparing media player after stop: " + e.getMessage());
            }
        }

        currentTime = 0.0; // Reset the current time

        // Notify about reset time
        if (dubCallbackListener != null) {
            dubCallbackListener.onDubCallback("0");
        }
    }

    /**
     * Follows the same steps as stopAudio, but returns early without any callback when no player
     * exists, whereas stopAudio still sends "0".
     */
    public void resetAudio() {
        if (mediaPlayer == null) {
            Log.d(TAG, "No audio file has been prepared");
            return;
        }

        // Stop time tracking
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Stop playback if playing
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // Reset time tracking
        currentTime = 0.0;

        // Prepare for next playback
        try {
            mediaPlayer.prepare();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "Error re-preparing media player during reset: " + e.getMessage());
        }

        // Notify about reset time
        if (dubCallbackListener != null) {
            dubCallbackListener.onDubCallback("0");
        }

        Log.d(TAG, "Audio reset to beginning");
    }

    /**
     * Runs on the main thread. The time is truncated to milliseconds, so 1.2345 s becomes 1234 ms,
     * and the viseme is applied first. Then the first frame whose range contains the time sets
     * pose, emotion and look, and later overlapping frames are ignored. Frame times are re-parsed
     * on every call. Without a sequence nothing is applied, not even the viseme.
     */
    private void handleAudioTime(double currentTime) {
        if (animationData == null || animationData.getAnimationSequence() == null) {
            Log.d(TAG, "No animation sequence loaded");
            return;
        }

        // Convert time to milliseconds for mouth positions
        int currentTimeMs = (int)(currentTime * 1000);

        // Find current mouth position
        Integer currentViseme = findMouthPosition(currentTimeMs);
        // A null result means no mouth position has started yet, so the current viseme is left
        // unchanged.
        if (currentViseme != null) {
            setViseme(currentViseme);
        }

        // Update animation based on current time
        for (AnimationFrame frame : animationData.getAnimationSequence()) {
            double startTime = timeStringToSeconds(frame.getStartTime());
            double endTime = timeStringToSeconds(frame.getEndTime());

            if (currentTime >= startTime && currentTime < endTime) {
                setPose(frame.getPose());
                setEmotion(frame.getFace());
                setPlan(frame.getPlan());

                // Log current state
                Log.d(TAG, "Current time: " + currentTime);
                Log.d(TAG, "Animation state - Pose: " + frame.getPose() +
                        ", Face: " + frame.getFace() +
                        ", Plan: " + frame.getPlan());
                Log.d(TAG, "Reason: " + frame.getReason());
                if (currentViseme != null) {
                    Log.d(TAG, "Current viseme: " + currentViseme);
                }
                break;
            }
        }
    }

    /**
     * Returns the viseme of the last entry at or before the time and stops at the first later
     * entry, so the list must be ascending. With entries at 0, 120 and 250 ms, a time of 200 ms
     * gives the viseme at 120. If the first entry is at 50 ms, 30 ms gives null.
     */
    private Integer findMouthPosition(int currentTimeMs) {
        if (animationData == null || animationData.getMouthPositions() == null) {
            return null;
        }

        MouthPosition lastPosition = null;
        for (MouthPosition position : animationData.getMouthPositions()) {
            if (position.getTime() <= currentTimeMs) {
                lastPosition = position;
            } else {
                break;
            }
        }
        return lastPosition != null ? lastPosition.getViseme() : null;
    }

    /**
     * Reads "1.5s" as 1.5, "MM:SS.mmm" such as "01:02.5" as 62.5, and a plain number such as "3"
     * as 3.0. Null, blank or unparsable input is logged and yields 0.0. For example, "a:b:c"
     * splits into three parts, falls through to parseDouble, and returns 0.0.
     */
    private double timeStringToSeconds(String timeStr) {
        try {
            // Handle null or empty string
            if (timeStr == null || timeStr.trim().isEmpty()) {
                Log.w(TAG, "Empty or null time string");
                return 0.0;
            }

            // Remove any whitespace
            timeStr = timeStr.trim();

            // Handle "1s" format
            if (timeStr.endsWith("s")) {
                // Any trailing s is stripped, so "250ms" leaves "250m", which fails to parse and
                // gives 0.0.
                return Double.parseDouble(timeStr.substring(0, timeStr.length() - 1));
            }

            // Handle regular time format "MM:SS.mmm"
            if (timeStr.contains(":")) {
                String[] parts = timeStr.split(":");
                if (parts.length == 2) {
                    int minutes = Integer.parseInt(parts[0]);
                    double seconds = Double.parseDouble(parts[1]);
                    return minutes * 60 + seconds;
                }
            }

            // Try parsing as plain number
            return Double.parseDouble(timeStr);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Error parsing time string: '" + timeStr + "' - " + e.getMessage());
            return 0.0;
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error parsing time string: '" + timeStr + "' - " + e.getMessage());
            return 0.0;
        }
    }

    /**
     * The previous timer is cancelled first, so at most one sampling loop runs. The task starts
     * immediately and repeats every 100 ms on the Timer thread.
     */
    private void startTimeMonitoring() {
        // Stop existing timer if any
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Create new timer
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // releaseMediaPlayer holds the same lock, so it never releases the player mid-tick.
                synchronized (ViNativeRiveRadioClass.this) {
                    // A position of 1500 ms from getCurrentPosition becomes 1.5 s. The posted
                    // handleAudioTime lambda reads the currentTime field when it runs on the main
                    // thread, so it may see a later tick's value.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        // Update current time
                        currentTime = mediaPlayer.getCurrentPosition() / 1000.0;

                        // Send time update through callback
                        if (dubCallbackListener != null) {
                            dubCallbackListener.onDubCallback(String.valueOf(currentTime));
                        }

                        // Handle animation updates
                        mainHandler.post(() -> handleAudioTime(currentTime));
                    } else if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }, 0, 100); // Update every 100ms
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (delayedActionTimer != null) {
            delayedActionTimer.cancel();
            delayedActionTimer = null;
        }

        delayedActionTimer = new Timer();
        delayedActionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(() -> {
                    setAction(1);
                    if (dubCallbackListener != null) {
                        dubCallbackListener.onDubCallback("0");
                    }
                    if (onPlayEndListener != null) {
                        onPlayEndListener.onPlayEnd();
                    }
                });
            }
        }, 1000);
    }

    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Seeks in milliseconds, so 2.5 becomes 2500. With no player the call does nothing and
     * currentTime stays unchanged.
     */
    public void setCurrentTime(double time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int)(time * 1000));
            currentTime = time;
        }
    }

    //--- Simple method to clean up just the MediaPlayer
    public synchronized void releaseMediaPlayer() {
        // Holding the same lock as the sampling tick, this cancels both timers, stops the player
        // if it is playing, and releases it. Afterwards mediaPlayer stays null until prepareAudio
        // runs again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (delayedActionTimer != null) {
            delayedActionTimer.cancel();
            delayedActionTimer = null;
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //--- Cleanup method
    public void release() {
        //--- Cancel timers first
        if (delayedActionTimer != null) {
            // release tears down the timers, the player, the loaded animation data, the view and
            // the listeners. delayedActionTimer is cancelled here and again inside
            // releaseMediaPlayer.
            delayedActionTimer.cancel();
            delayedActionTimer = null;
        }

        //--- Release MediaPlayer
        releaseMediaPlayer();

        //--- Clear animation data
        animationData = null;

        //--- Rive cleanup
        if (riveView != null) {
            // The view is detached from its parent before it is stopped and reset. Afterwards
            // riveView and vmi are null, so createRiveView and initModel are needed before reuse.
            if (riveView.getParent() != null) {
                ((ViewGroup) riveView.getParent()).removeView(riveView);
            }
            riveView.stop();
            riveView.reset();
            riveView = null;
            vmi = null;
        }

        //--- Reset other references
        dubCallbackListener = null;
        // Listeners are cleared last; tasks already posted to the main handler check each listener
        // for null and skip it.
        onPlayEndListener = null;
        onAudioLoadedListener = null;
    }
}
