/*
 * Drives KTRiveAnimationSyncController with a fake playback clock and checks which viseme numbers
 * it writes to a view-model instance at each moment. The test owns both the playing flag and the
 * playback time and hands them to setup as suppliers. It then moves Robolectric's frame clock and
 * reads the writes back from the instance's log. The expected numbers show points taken by time
 * rather than list order, and fractional visemes cut down to whole ones.
 */
package com.dradalix.rive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.rive.ViewModelInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class KTRiveAnimationSyncControllerTest {
    @Before
    public void framesFollowTheClock() {
        // Frames come each 16 ms of the clock that the test moves, as on a 60 Hz display.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    private final KTRiveAnimationSyncController controller =
            new KTRiveAnimationSyncController(new ViewModelInstance(), "mouth/idViseme");
    private final AtomicBoolean playing = new AtomicBoolean(true);
    private final AtomicInteger timeMs = new AtomicInteger();
    /**
     * Out of time order, with the doubles 1000.0 and 6.9 beside ints.
     */
    private final List<Map<String, Object>> points = List.of(
            Map.of("time", 500, "viseme", 3), Map.of("time", 0, "viseme", 1), Map.of("time", 1000.0, "viseme", 6.9));

    private boolean setup(List<Map<String, Object>> visemes) {
        return controller.setup(visemes, playing::get, timeMs::get);
    }

    /** The visemes set while playback stands at ms. */
    private List<String> visemesAt(int ms) {
        // Log entries before this mark belong to earlier steps and are left out of the result.
        int mark = ShadowLog.getLogsForTag("RiveViewModel").size();
        timeMs.set(ms);
        // 50 ms of clock covers about three 16 ms frames, so the same write can repeat; distinct
        // below folds repeats into one entry.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        List<String> all = ShadowLog.getLogsForTag("RiveViewModel").stream().map(log -> log.msg).collect(Collectors.toList());
        return all.subList(mark, all.size()).stream().distinct().collect(Collectors.toList());
    }

    @Test
    public void followsPlaybackEachFrameAndResetsWhenItStops() {
        assertTrue(setup(points));
        controller.start();
        // At 200 ms the latest point at or before that time is the one at 0 ms, viseme 1; 999 ms
        // still gives 3, and 1200 ms, past the last point, gives 6.9 written as 6.0.
        assertEquals(List.of("setNumber mouth/idViseme=1.0"), visemesAt(200));
        assertEquals(List.of("setNumber mouth/idViseme=3.0"), visemesAt(500));
        assertEquals(List.of("setNumber mouth/idViseme=3.0"), visemesAt(999));
        assertEquals(List.of("setNumber mouth/idViseme=6.0"), visemesAt(1200));
        playing.set(false);
        // Once playback stops the viseme goes back to 0 a single time, and later frames write
        // nothing.
        assertEquals(List.of("setNumber mouth/idViseme=0.0"), visemesAt(1300));
        assertEquals(List.of(), visemesAt(1400));
    }

    @Test
    public void malformedPointsFailSetupAndStartIsThenRefused() {
        // A time given as a string and a point with no time make setup return false, and a start
        // after that failed setup must write nothing.
        assertFalse(setup(List.of(Map.of("time", "soon", "viseme", 2), Map.of("viseme", 4))));
        controller.start();
        assertEquals(List.of(), visemesAt(100));
        // An empty list is accepted, and with no points the controller writes viseme 0 on the next
        // frames.
        assertTrue(setup(List.of()));
        controller.start();
        assertEquals(List.of("setNumber mouth/idViseme=0.0"), visemesAt(100));
    }
}
