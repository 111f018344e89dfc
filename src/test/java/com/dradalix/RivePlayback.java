package com.dradalix;

import android.os.SystemClock;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The host's part of audio playback: registers clips, moves the clock and waits for the monitor. */
final class RivePlayback {
    static final String CLIP = "http://127.0.0.1/line.mp3";
    static final String ANIMATION = "{\"animationSequence\": ["
            + "{\"startTime\": \"1.5s\", \"endTime\": \"2.25\", \"pose\": 1, \"face\": 2, \"plan\": 3},"
            + "{\"startTime\": \"2.25\", \"endTime\": \"1:30\", \"pose\": 4, \"face\": 5, \"plan\": 6},"
            + "{\"startTime\": \"soon\", \"endTime\": \"1:30:00\", \"pose\": 9, \"face\": 9, \"plan\": 9}],"
            + "\"mouthPositions\": [{\"time\": 1000, \"viseme\": 7}, {\"time\": 2000, \"viseme\": 8}]}";

    private static final int PREPARATION_MS = 50;
    private long start;

    private RivePlayback() {
    }

    private static final AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();

    /** Registers a clip of durationMs at CLIP. */
    static RivePlayback clip(int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(durationMs, PREPARATION_MS));
        player.set(null);
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            // Calls in a state that a device refuses fail as they do there.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            player.set(shadow);
        });
        return new RivePlayback();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Lets a clip being prepared on the player's own thread finish preparing: that thread sets its
     * prepared listener after prepareAsync, so the clock moves only once it has had time to.
     */
    static void awaitPrepared(BooleanSupplier loaded) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (player.get() == null || player.get().getState() != ShadowMediaPlayer.State.PREPARING) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not preparing");
            }
            Thread.sleep(20);
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(PREPARATION_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        waitFor(loaded);
    }

    /** Marks the moment playback starts. */
    void started() throws InterruptedException {
        start = SystemClock.uptimeMillis();
        letMonitorTick();
    }

    /**
     * Moves the clock to ms after the start, lets the 100 ms monitor tick there, and gives the
     * distinct messages logged under tag since the clock stood there.
     */
    List<String> at(long ms, String tag) throws InterruptedException {
        ShadowLooper.idleMainLooper(start + ms - SystemClock.uptimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        int mark = count(tag);
        letMonitorTick();
        return logs(tag, mark).stream().distinct().collect(Collectors.toList());
    }

    private static void letMonitorTick() throws InterruptedException {
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
    }

    /** The messages logged under tag since the given count of them. */
    static List<String> logs(String tag, int since) {
        List<String> all = ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
        return all.subList(since, all.size());
    }

    static int count(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }
}
