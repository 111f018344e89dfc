/*
 * Drives a Rive animation view in step with one audio clip. A JSON timeline is parsed into frames
 * and mouth positions, and audio is loaded from a URL, a raw resource or an asset. While the clip
 * plays, a 100 ms timer reads the player position, reports it to the dub listener and posts to the
 * main thread, where the position selects a viseme and the pose, emotion and plan inputs. The
 * expected order is createRiveView, then setRiveFile or setRiveBytes, loadAnimationDataFromString
 * and prepareAudio, then playAudio once the audio-loaded listener fires. The player and the two
 * timers are shared between the caller, the timer threads and the main handler, and
 * releaseMediaPlayer or release tears them down.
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

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the completion listener of the player from each of the three loading paths, so
 * every prepared clip ends in onCompletion.
 */
public class ViNativeRiveClass implements MediaPlayer.OnCompletionListener {

    private static final String TAG = "AudioManager";
    private Context context;
    private int fit = 0; // 0:fill, 1:contain, 2:cover, 3:fit_width, 4:fit_height, 5:none, 6:scale_down
    private RiveAnimationView riveView;
    private MediaPlayer mediaPlayer;
    /**
     * Repeating position ticker started by playAudio; it is null whenever no ticks are scheduled,
     * and it cancels itself once the player stops playing.
     */
    private Timer timer;
    /**
     * One-shot timer that runs the end-of-playback steps one second after completion; it is
     * replaced on each completion and cancelled on release.
     */
    private Timer delayedActionTimer;
    /**
     * Last known position in seconds. The timer thread writes it, as do play and setCurrentTime,
     * and posted main-thread work and getCurrentTime read it.
     */
    private double currentTime = 0.0; // Initialize current time
    private DubCallbackListener dubCallbackListener;
    private OnPlayEndListener onPlayEndListener;
    private OnAudioLoadedListener onAudioLoadedListener;
    /**
     * Stays null until a parse succeeds; handleAudioTime returns early while it or its sequence is
     * null.
     */
    private AnimationData animationData;
    private Handler mainHandler; // Main-thread handler for UI operations

    // Constructor
    public ViNativeRiveClass(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper()); // Initialize main handler
    }

    public void loadAnimationDataFromString(String jsonString) {
        try {
            Gson gson = new Gson();
            // If parsing throws, this assignment is skipped and any earlier timeline stays in
            // place.
            animationData = gson.fromJson(jsonString, AnimationData.class);
            Log.d(TAG, "Animation data loaded successfully");
        } catch (Exception e) {
            Log.e(TAG, "Error parsing animation data: " + e.getMessage());
        }
    }

    public AnimationData getAnimationData() {
        return this.animationData;
    }

    public void logMessage() {
        Log.d("JS", "Hello from ViNativeRiveClass!");
    }

    public String getString() {
        return "Hello from Java!";
    }

    public int getFit() {
        return this.fit;
    }

    public void setFit(int fit) {
        this.fit = fit;
    }

    public RiveAnimationView createRiveView() {
        // Each call builds a new view and replaces the stored reference, so later input and
        // playback calls act only on the latest view; the caller adds the returned view to a
        // layout.
        riveView = new RiveAnimationView.Builder(context)
                .build();
        riveView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return riveView;
    }

    public void setRiveFile(int resourceId) {
        // Loads with fill fit and centred alignment whatever the fit field holds, and setRiveFit
        // changes the fit afterwards. The "radio" name passed here is the one setInput uses for
        // its number inputs.
        riveView.setRiveResource(
                resourceId,
                "radio",
                null,
                "radio",
                false,
                false,
                Fit.FILL,
                Alignment.CENTER,
                Loop.AUTO);
    }

    public void setRiveBytes(byte[] riveFileBytes) {
        // Same settings as setRiveFile, but the file comes as bytes instead of a resource id.
        riveView.setRiveBytes(
                riveFileBytes,
                "radio",
                null,
                "radio",
                false,
                false,
                Fit.FILL,
                Alignment.CENTER,
                Loop.AUTO
        );

        // A volume failure is only logged, so loading still goes on to schedule setDefault.
        try {
            if (riveView != null) {
                riveView.setVolume(0.5f);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting Rive volume: " + e.getMessage());
        }

        // Schedule the setDefault method to run after a delay
        mainHandler.postDelayed(this::setDefault, 500);
    }

    /**
     * Applies the mode straight to the view; it neither reads nor updates the fit field, which
     * only getFit and setFit touch.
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
                // Any value outside 0 to 6, such as 7 or -1, falls back to contain rather than the
                // fill used at load time.
                default:
                    riveView.setFit(Fit.CONTAIN);
                    break;
            }
        }
    }

    /**
     * Resets the pose, emotion, plan and viseme inputs to 0. The input calls do nothing without a
     * view, but the speaker routing below still runs.
     */
    public void setDefault() {
        setPose(0);
        setEmotion(0);
        setPlan(0);
        setViseme(0);

        // Set audio settings to force speaker output
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(true);
            am.setBluetoothA2dpOn(true);

            // Only a player that already exists when this runs gets the music stream type; a
            // player created later keeps its default.
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to set audio settings: " + e.getMessage());
        }
    }

    public void setAction(int actionValue) {
        // Number input on the "radio" state machine; onCompletion sets it to 1 after playback
        // ends.
        setInput("id_action", actionValue);
    }

    public void setPose(int poseValue) {
        setInput("id_pose", poseValue);
    }

    public void setEmotion(int emotionValue) {
        // Emotion and viseme live in nested artboards, so they use the path form of setInput,
        // while pose, plan and action use the top-level state machine.
        setInput("id_emotion", emotionValue, "head");
    }

    public void setPlan(int planValue) {
        setInput("look", planValue);
    }

    public void setViseme(int visemeValue) {
        setInput("id_visemes", visemeValue, "mouth_animated");
    }

    public void setText(String propertyPath, String value) {
        try {
            if (riveView != null) {
                // The text run is looked up by the given name; any failure is logged rather than
                // thrown.
                riveView.setTextRunValue(propertyPath, value);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting text: " + e.getMessage());
        }
    }

    public void setInput(String inputName, int value) {
        if (riveView != null) {
            // Calls made before createRiveView or after release are ignored.
            riveView.setNumberState("radio", inputName, value);
        }
    }

    public void setInput(String inputName, int value, String atPath) {
        if (riveView != null) {
            // Sets the input on the nested artboard found at atPath, for example "head" for
            // emotion.
            riveView.setNumberStateAtPath(inputName, value, atPath);
        }
    }

    /**
     * For URLs the callback arrives on the main thread. For local sources it runs synchronously on
     * the thread that called prepareAudio.
     */
    public interface OnAudioLoadedListener {
        void onAudioLoaded();
    }

    /**
     * Called on the main thread one second after completion, after the action input is set and the
     * dub listener gets "0".
     */
    public interface OnPlayEndListener {
        void onPlayEnd();
    }

    public void setOnAudioLoadedListener(OnAudioLoadedListener listener) {
        this.onAudioLoadedListener = listener;
    }

    public void setOnPlayEndListener(OnPlayEndListener listener) {
        this.onPlayEndListener = listener;
    }

    public void setDubCallbackListener(DubCallbackListener listener) {
        this.dubCallbackListener = listener;
    }

    public void prepareAudio(String fileName) {
        // The earlier player and both timers are torn down first, so this object owns at most one
        // player at a time.
        releaseMediaPlayer();

        // Only http and https prefixes stream. Everything else takes the local branch, including a
        // null name, which throws on replace and is logged by the outer catch.
        if (fileName != null && (fileName.startsWith("http://") || fileName.startsWith("https://"))) {
            // Handle URL streaming. The player is created here, so the next prepareAudio or release
            // releases it; the thread then fails and logs.
            MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            // setDataSource and prepareAsync run on this background thread. The prepared listener
            // then adds completion handling and posts the loaded callback to the main thread.
            new Thread(() -> {
                try {
                    player.setDataSource(fileName);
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
                    // Failures are only logged, so the loaded listener never fires for this URL.
                    Log.e(TAG, "Error preparing audio from URL: " + e.getLocalizedMessage());
                }
            }).start();
        } else {
            // Handle local file
            try {
                // Every ".mp3" occurrence is removed to form the raw resource name, so "intro.mp3"
                // becomes "intro"; getIdentifier returns 0 when no such resource exists.
                String nameWithoutExt = fileName.replace(".mp3", "");
                int resourceId = context.getResources().getIdentifier(nameWithoutExt, "raw", context.getPackageName());

                if (resourceId != 0) {
                    // MediaPlayer.create prepares the player itself and returns null on failure.
                    // In that case no listener is attached and nothing is reported.
                    mediaPlayer = MediaPlayer.create(context, resourceId);
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(this);
                        if (onAudioLoadedListener != null) {
                            onAudioLoadedListener.onAudioLoaded();
                        }
                    }
                } else {
                    // Debug: Log the exact filename we're trying to load
                    Log.d(TAG, "Audio file not found. Debugging info:");
                    Log.d(TAG, "Attempted to load: " + fileName);

                    // Try to load from assets
                    try (AssetFileDescriptor afd = context.getAssets().openFd(fileName)) {
                        // Reached only when openFd finds the asset under its full name, extension
                        // included. prepare blocks this thread until the player is ready, and
                        // try-with-resources closes the descriptor afterwards.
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

                    // Check internal storage
                    File localFile = new File(context.getFilesDir(), fileName);
                    // Internal storage is only checked and logged; a file found there is not
                    // loaded.
                    Log.d(TAG, "Checking internal storage: " + localFile.getAbsolutePath());
                    Log.d(TAG, "File exists at path: " + localFile.exists());

                    // List available resources in raw folder
                    try {
                        // Lists the assets subfolder named raw, not the raw resources searched
                        // above, purely as log output.
                        String[] rawResources = context.getAssets().list("raw");
                        Log.d(TAG, "Available resources in raw folder:");
                        for (String resource : rawResources) {
                            Log.d(TAG, resource);
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "Error listing resources: " + e.getLocalizedMessage());
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error preparing audio: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Restarts the Rive animation and resets the audio position tracking. A player stopped here is
     * prepared again, so playAudio starts it from the beginning. Nothing happens when there is no
     * view.
     */
    public void play() {
        if (riveView != null) {
            riveView.play(
                    Loop.AUTO,
                    Direction.AUTO,
                    true
            );

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                try {
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    Log.e(TAG, "Error re-preparing media player after stop: " + e.getMessage());
                }
            }

            // Cancelling the ticker stops position reports until playAudio starts a new one.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // A player that was not playing keeps its position; only the tracked value goes to
            // zero.
            currentTime = 0.0;
        }
    }

    /**
     * Stops the animation only: audio keeps playing and the ticker keeps running.
     */
    public void stop() {
        if (riveView != null) {
            riveView.stop();
        }
    }

    /**
     * Needs a player from prepareAudio, and a streamed player is ready once the loaded listener
     * has fired. startTimeMonitoring cancels any earlier ticker, so calling this twice leaves a
     * single timer.
     */
    public void playAudio() {
        if (mediaPlayer == null) {
            Log.e(TAG, "No audio file has been prepared");
            return;
        }

        mediaPlayer.start();
        startTimeMonitoring();
    }

    /**
     * Runs on the main thread for each tick. The viseme comes from the mouth positions in
     * milliseconds, so 1.2543 s truncates to 1254 ms. Then the first frame whose start is at or
     * before the time and whose end is after it sets pose, emotion and plan. If no frame covers
     * the time, those three inputs keep their last values.
     */
    private void handleAudioTime(double time) {
        if (animationData == null || animationData.getAnimationSequence() == null) {
            Log.d(TAG, "No animation sequence loaded");
            return;
        }

        Integer currentViseme = findMouthPosition((int) (time * 1000));

        if (currentViseme != null) {
            setViseme(currentViseme);
        }

        // Frame times are parsed again on every tick. Because of the break, overlapping frames
        // resolve to the earliest one in list order.
        for (AnimationFrame frame : animationData.getAnimationSequence()) {
            double startTimeInSeconds = timeStringToSeconds(frame.getStartTime());
            double endTimeInSeconds = timeStringToSeconds(frame.getEndTime());

            if (time >= startTimeInSeconds && time < endTimeInSeconds) {
                setPose(frame.getPose());
                setEmotion(frame.getFace());
                setPlan(frame.getPlan());

                Log.d(TAG, "Current time: " + time);
                Log.d(TAG, "Animation state - Pose: " + frame.getPose()
                        + ", Face: " + frame.getFace()
                        + ", Plan: " + frame.getPlan());
                Log.d(TAG, "Reason: " + frame.getReason());

                if (currentViseme != null) {
                    Log.d(TAG, "Current viseme: " + currentViseme);
                }

                break;
            }
        }
    }

    /**
     * Returns the viseme of the last entry whose time is not after timeInMs, stopping at the first
     * later entry, so the list must be in ascending time order. With times 0, 800, 1200 and 1500
     * and timeInMs 1250, the 1200 entry wins. Before the first entry it returns null, and the
     * viseme input is left alone.
     */
    private Integer findMouthPosition(int timeInMs) {
        if (animationData == null || animationData.getMouthPositions() == null) {
            return null;
        }

        MouthPosition currentPosition = null;

        for (MouthPosition position : animationData.getMouthPositions()) {
            if (position.getTime() <= timeInMs) {
                currentPosition = position;
            } else {
                break;
            }
        }

        return currentPosition != null ? currentPosition.getViseme() : null;
    }

    /**
     * Accepts forms such as "1.5s", "1:30" or "2", which give 1.5, 90.0 and 2.0. Blank, null or
     * unparsable input yields 0.0, so a frame with a bad start time begins at zero.
     */
    private double timeStringToSeconds(String timeString) {
        try {
            // Handle null or empty strings
            if (timeString == null || timeString.trim().isEmpty()) {
                Log.w(TAG, "Empty or null time string");
                return 0.0;
            }

            // Remove any whitespace
            timeString = timeString.trim();

            // Check if it's in seconds format (like "0s", "1.139000616s")
            if (timeString.endsWith("s")) {
                // The suffix test runs before the colon test, so "1:30s" is parsed as "1:30" and
                // falls back to 0.0.
                String numberPart = timeString.substring(0, timeString.length() - 1);
                return Double.parseDouble(numberPart);
            }

            // Check if it's in MM:SS format (like "1:30")
            if (timeString.contains(":")) {
                String[] parts = timeString.split(":");
                // Strings with more than two parts, such as "1:02:03", fall through to plain
                // parsing, which fails and returns 0.0.
                if (parts.length == 2) {
                    int minutes = Integer.parseInt(parts[0]);
                    double seconds = Double.parseDouble(parts[1]);
                    return (minutes * 60) + seconds;
                }
            }

            // If no special format, try parsing as a direct number
            return Double.parseDouble(timeString);

        } catch (NumberFormatException e) {
            Log.e(TAG, "Error parsing time string: '" + timeString + "' - " + e.getMessage());
            return 0.0; // Return 0 as fallback
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error parsing time string: '" + timeString + "' - " + e.getMessage());
            return 0.0; // Return 0 as fallback
        }
    }

    /**
     * Any previous ticker is cancelled first. The new one ticks every 100 ms on the timer's own
     * thread, with the first tick at once.
     */
    private void startTimeMonitoring() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // releaseMediaPlayer holds the same lock, so it never releases the player mid-tick.
                synchronized (ViNativeRiveClass.this) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        // Milliseconds to seconds, so 2350 becomes 2.35.
                        currentTime = mediaPlayer.getCurrentPosition() / 1000.0;

                        if (dubCallbackListener != null) {
                            // Called on the timer thread, not the main thread, with the seconds as
                            // text such as "2.35".
                            dubCallbackListener.onDubCallback(String.valueOf(currentTime));
                        }

                        // Post to main thread for UI updates
                        mainHandler.post(() -> {
                            // The posted work reads currentTime when it runs, so it can see a
                            // newer tick's value than the one current at posting.
                            handleAudioTime(currentTime);
                        });
                    } else if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }, 0, 100);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A pending end sequence is cancelled before a new one is scheduled, so back-to-back
        // completions produce a single end sequence.
        if (delayedActionTimer != null) {
            delayedActionTimer.cancel();
            delayedActionTimer = null;
        }

        delayedActionTimer = new Timer();
        delayedActionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // After the one-second delay the work moves to the main thread. There it sets
                // action to 1, reports "0" to the dub listener, then calls the end listener.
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
        }, 1000); // 1 second delay
    }

    /**
     * Returns the last ticked or set position, not a live read from the player; after play() it is
     * 0.0.
     */
    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Seeks in milliseconds, so 2.5 becomes 2500, and records the value. Without a player it does
     * nothing and currentTime is unchanged.
     */
    public void setCurrentTime(double time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) (time * 1000));
            currentTime = time;
        }
    }

    /**
     * Timers are cancelled before the player is released, so no new tick or delayed end callback
     * starts against it, and a tick already running finishes first.
     */
    public synchronized void releaseMediaPlayer() {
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
            // Clearing the field makes playAudio, setCurrentTime and the ticker see no player
            // afterwards.
            mediaPlayer = null;
        }
    }

    /**
     * Tears down the timers, the player, the parsed timeline, the view and all three listeners.
     * The view is detached from any parent, stopped and reset. Afterwards, view calls that check
     * for null do nothing until createRiveView runs again.
     */
    public void release() {
        if (delayedActionTimer != null) {
            delayedActionTimer.cancel();
            delayedActionTimer = null;
        }

        releaseMediaPlayer();
        animationData = null;

        if (riveView != null) {
            if (riveView.getParent() != null) {
                ((ViewGroup) riveView.getParent()).removeView(riveView);
            }
            riveView.stop();
            riveView.reset();
            riveView = null;
        }

        dubCallbackListener = null;
        onPlayEndListener = null;
        onAudioLoadedListener = null;
    }

    /**
     * Receives the playback position as seconds text on each tick from the timer thread, and "0"
     * on the main thread after playback ends.
     */
    public interface DubCallbackListener {
        void onDubCallback(String data);
    }

    /**
     * Gson maps the two JSON arrays by these names. Either list is null when its key is absent,
     * which handleAudioTime and findMouthPosition both check.
     */
    public static class AnimationData {
        @SerializedName("animationSequence")
        private List<AnimationFrame> animationSequence;

        @SerializedName("mouthPositions")
        private List<MouthPosition> mouthPositions;

        public List<AnimationFrame> getAnimationSequence() {
            return animationSequence;
        }

        public void setAnimationSequence(List<AnimationFrame> animationSequence) {
            this.animationSequence = animationSequence;
        }

        public List<MouthPosition> getMouthPositions() {
            return mouthPositions;
        }

        public void setMouthPositions(List<MouthPosition> mouthPositions) {
            this.mouthPositions = mouthPositions;
        }
    }

    /**
     * Start and end stay as text for timeStringToSeconds. Pose, face and plan map by field name
     * and are 0 when absent. Face drives the emotion input, and reason is only logged.
     */
    public static class AnimationFrame {
        @SerializedName("startTime")
        private String startTime;

        @SerializedName("endTime")
        private String endTime;

        private int pose;
        private int face;
        private int plan;
        private String reason;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getPose() {
            return pose;
        }

        public void setPose(int pose) {
            this.pose = pose;
        }

        public int getFace() {
            return face;
        }

        public void setFace(int face) {
            this.face = face;
        }

        public int getPlan() {
            return plan;
        }

        public void setPlan(int plan) {
            this.plan = plan;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * Time is in milliseconds and is compared with the playback position in findMouthPosition;
     * viseme is the value written to the mouth input.
     */
    public static class MouthPosition {
        private int time;
        private int viseme;
        private String comment;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getViseme() {
            return viseme;
        }

        public void setViseme(int viseme) {
            this.viseme = viseme;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
