/*
 * Drives ViNativeRiveClass with a clip registered through RivePlayback. It checks results through
 * messages under the RiveAnimationView tag and through heard, which its loaded, dub and play-end
 * listeners fill. showCharacter attaches the view, loads bytes, runs 500 ms of main-looper time
 * and only then sets the listeners. Each playback test loads the animation data, prepares the
 * clip, waits for loaded, plays and calls started, so at() can step the clock to set times after
 * the start. The dub listener receives playback times as strings such as 1.6 and 0.
 */
package com.dradalix;

import static com.dradalix.RivePlayback.count;
import static com.dradalix.RivePlayback.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import app.rive.runtime.kotlin.RiveAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ViNativeRiveClassTest {
    private static final String VIEW = "RiveAnimationView";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViNativeRiveClass rive = new ViNativeRiveClass(activity);
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    private RiveAnimationView showCharacter() {
        RiveAnimationView view = rive.createRiveView();
        FrameLayout root = new FrameLayout(activity);
        root.addView(view);
        activity.setContentView(root);
        rive.setRiveBytes(new byte[] {1, 2, 3});
        // Runs the work setRiveBytes scheduled, so the default inputs are set before the
        // assertions read the log.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        rive.setOnAudioLoadedListener(() -> heard.add("loaded"));
        rive.setDubCallbackListener(heard::add);
        rive.setOnPlayEndListener(() -> heard.add("end"));
        return view;
    }

    @Test
    public void audioDrivesTheCharacterUntilThePlayEnds() throws Exception {
        RivePlayback playback = RivePlayback.clip(2500);
        RiveAnimationView view = showCharacter();
        // The load uses the radio artboard and state machine without autoplay and sets volume 0.5.
        // It also zeroes the pose, emotion, look and mouth inputs.
        assertTrue(logs(VIEW, 0).containsAll(List.of("load bytes 3 artboard=radio stateMachine=radio autoplay=false fit=FILL",
                "volume 0.5", "input radio.id_pose=0.0", "input head/id_emotion=0.0", "input radio.look=0.0",
                "input mouth_animated/id_visemes=0.0")));
        rive.setText("caption", "Bonjour");
        rive.loadAnimationDataFromString(RivePlayback.ANIMATION);
        rive.prepareAudio(RivePlayback.CLIP);
        RivePlayback.awaitPrepared(() -> heard.contains("loaded"));

        rive.playAudio();
        playback.started();
        int mark = count(VIEW);
        // At 1.6 s the first frame (1.5s to 2.25) and the mouth position at 1000 ms apply: viseme
        // 7, pose 1, emotion 2, look 3.
        assertEquals(List.of("input mouth_animated/id_visemes=7.0", "input radio.id_pose=1.0",
                "input head/id_emotion=2.0", "input radio.look=3.0"), playback.at(1600, VIEW));
        // The dub listener got the playback time in seconds, 1.6.
        assertTrue(heard.contains("1.6"));
        int restart = heard.size();
        // Restarting with play and playAudio reports the current time again, matched against
        // getCurrentTime.
        rive.play();
        rive.playAudio();
        playback.started();
        assertTrue(heard.subList(restart, heard.size()).contains(String.valueOf(rive.getCurrentTime())));

        playback.at(2500, VIEW);
        RivePlayback.waitFor(() -> heard.contains("end"));
        // At the clip's end the reported time drops to 0 just before the end callback.
        assertEquals(List.of("0", "end"), heard.subList(heard.size() - 2, heard.size()));
        // During playback since mark, the action input was set to 1.
        assertTrue(logs(VIEW, mark).contains("input radio.id_action=1.0"));

        // release detaches the view, and its last two messages are stopped and then reset.
        rive.release();
        assertNull(view.getParent());
        assertEquals(List.of("stopped", "reset"), logs(VIEW, count(VIEW) - 2));
    }

    @Test
    public void framesFollowTheTimeFormatsHalfOpenWithTheMouthHeld() throws Exception {
        // A 100 s clip keeps playback running past every time checked below.
        RivePlayback playback = RivePlayback.clip(100_000);
        showCharacter();
        rive.loadAnimationDataFromString(RivePlayback.ANIMATION);
        rive.prepareAudio(RivePlayback.CLIP);
        RivePlayback.awaitPrepared(() -> heard.contains("loaded"));
        rive.playAudio();
        playback.started();
        // At 500 ms no frame has started (the first starts at 1.5 s) and no mouth position is due
        // (the first is at 1000 ms), so no input is set.
        assertEquals(List.of(), inputsAt(playback, 500));
        assertEquals(List.of("input mouth_animated/id_visemes=7.0", "input radio.id_pose=1.0",
                "input head/id_emotion=2.0", "input radio.look=3.0"), inputsAt(playback, 1500));
        // At 2250 ms the first frame ends and the second begins; the second applies, so ends are
        // exclusive. The mouth moved to 8 at 2000 ms.
        assertEquals(List.of("input mouth_animated/id_visemes=8.0", "input radio.id_pose=4.0",
                "input head/id_emotion=5.0", "input radio.look=6.0"), inputsAt(playback, 2250));
        // At 90 s the second frame's end 1:30 is reached, and the third frame's start soon never
        // applies, so no frame sets inputs. The mouth stays at its last position, 8.
        assertEquals(List.of("input mouth_animated/id_visemes=8.0"), inputsAt(playback, 90_000));
        rive.release();
    }

    /** The distinct inputs set while the clock stands at ms. */
    private static List<String> inputsAt(RivePlayback playback, long ms) throws InterruptedException {
        // Drops any non-input messages logged during that tick.
        return playback.at(ms, VIEW).stream().filter(log -> log.startsWith("input")).collect(Collectors.toList());
    }

    @Test
    public void fitCodesAudioThatIsNotFoundAndReleaseWhileAudioLoads() throws Exception {
        showCharacter();
        int mark = count(VIEW);
        // Codes 0 to 6 give FILL, CONTAIN, COVER, FIT_WIDTH, FIT_HEIGHT, NONE and SCALE_DOWN; code
        // 7, outside that range, gives CONTAIN.
        for (int code = 0; code <= 7; code++) {
            rive.setRiveFit(code);
        }
        assertEquals(List.of("fit FILL", "fit CONTAIN", "fit COVER", "fit FIT_WIDTH", "fit FIT_HEIGHT", "fit NONE",
                "fit SCALE_DOWN", "fit CONTAIN"), logs(VIEW, mark));

        // An unregistered file never loads, so loaded is never heard and playAudio finds nothing
        // prepared, which AudioManager logs.
        rive.prepareAudio("missing.mp3");
        rive.playAudio();
        assertFalse(heard.contains("loaded"));
        assertTrue(logs("AudioManager", 0).contains("No audio file has been prepared"));

        // Releasing while the registered clip is still preparing leaves nothing playable: 300 ms
        // later playAudio logs only the not-prepared message.
        RivePlayback.clip(2500);
        rive.prepareAudio(RivePlayback.CLIP);
        rive.release();
        Thread.sleep(300);
        int loading = count("AudioManager");
        rive.playAudio();
        assertEquals(List.of("No audio file has been prepared"), logs("AudioManager", loading));
    }
}
