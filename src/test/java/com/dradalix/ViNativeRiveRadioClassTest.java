/*
 * Drives ViNativeRiveRadioClass with RivePlayback clips and reads its state from messages under
 * the RiveViewModel tag, where inputs appear as data-inputs properties. showCharacter loads bytes,
 * calls initModel, runs 500 ms of main-looper time and then sets the loaded, dub and play-end
 * listeners. prepareAndPlay loads the animation, prepares and awaits the clip, plays it and marks
 * the start for at(). Besides playing to the end, the tests check what stopAudio and resetAudio
 * report and how calls behave with no player or around release.
 */
package com.dradalix;

import static com.dradalix.RivePlayback.count;
import static com.dradalix.RivePlayback.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViNativeRiveRadioClassTest {
    private static final String MODEL = "RiveViewModel";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViNativeRiveRadioClass radio = new ViNativeRiveRadioClass(activity);
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    private void showCharacter() {
        activity.setContentView(radio.createRiveView());
        radio.setRiveBytes(new byte[] {1, 2});
        radio.initModel();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        radio.setOnAudioLoadedListener(() -> heard.add("loaded"));
        radio.setDubCallbackListener(heard::add);
        radio.setOnPlayEndListener(() -> heard.add("end"));
    }

    private void prepareAndPlay(RivePlayback playback) throws InterruptedException {
        radio.loadAnimationDataFromString(RivePlayback.ANIMATION);
        radio.prepareAudio(RivePlayback.CLIP);
        RivePlayback.awaitPrepared(() -> heard.contains("loaded"));
        radio.playAudio();
        playback.started();
    }


    @Test
    public void audioDrivesTheViewModelUntilThePlayEnds() throws Exception {
        RivePlayback playback = RivePlayback.clip(2500);
        showCharacter();
        // initModel zeroes the four view-model inputs in this order, and the view plays the radio
        // state machine.
        assertEquals(List.of("data-inputs.id-pose=0.0", "data-inputs.id-emotion=0.0", "data-inputs.id-look=0.0",
                "data-inputs.id-visemes-data=0.0"), logs(MODEL, 0));
        assertTrue(logs("RiveAnimationView", 0).contains("playing radio"));
        radio.updateStringProperty("id-caption", "Bonjour");
        // A string property is written under data-inputs with the name given.
        assertEquals(List.of("data-inputs.id-caption=Bonjour"), logs(MODEL, count(MODEL) - 1));

        prepareAndPlay(playback);
        assertEquals(List.of("data-inputs.id-visemes-data=7.0", "data-inputs.id-pose=1.0",
                "data-inputs.id-emotion=2.0", "data-inputs.id-look=3.0"), playback.at(1600, MODEL));
        int restart = heard.size();
        radio.play();
        radio.playAudio();
        playback.started();
        assertTrue(heard.subList(restart, heard.size()).contains(String.valueOf(radio.getCurrentTime())));
        // stopAudio reports time 0, and resetAudio then reports 0 once more.
        radio.stopAudio();
        assertEquals("0", heard.get(heard.size() - 1));
        radio.resetAudio();
        assertEquals(List.of("0", "0"), heard.subList(heard.size() - 2, heard.size()));

        // Played to the 2500 ms end, the time drops to 0 right before end, and the action input
        // was set to 1 during the run.
        radio.playAudio();
        playback.started();
        playback.at(2500, MODEL);
        RivePlayback.waitFor(() -> heard.contains("end"));
        assertEquals(List.of("0", "end"), heard.subList(heard.size() - 2, heard.size()));
        assertTrue(logs(MODEL, 0).contains("data-inputs.id-action=1.0"));
        // Stopping after the end still reports 0 but gives no second end.
        radio.stopAudio();
        assertEquals(List.of("0", "end", "0"), heard.subList(heard.size() - 3, heard.size()));
        radio.release();
    }

    @Test
    public void framesFollowTheTimeFormatsHalfOpenWithTheMouthHeld() throws Exception {
        RivePlayback playback = RivePlayback.clip(100_000);
        showCharacter();
        prepareAndPlay(playback);
        // Same frame rules as the non-radio character: nothing at 500 ms, and the first frame from
        // 1500 ms inclusive. The second frame applies from 2250 ms as the first ends. At 90 s only
        // the mouth is set, held at 8.
        assertEquals(List.of(), playback.at(500, MODEL));
        assertEquals(List.of("data-inputs.id-visemes-data=7.0", "data-inputs.id-pose=1.0",
                "data-inputs.id-emotion=2.0", "data-inputs.id-look=3.0"), playback.at(1500, MODEL));
        assertEquals(List.of("data-inputs.id-visemes-data=8.0", "data-inputs.id-pose=4.0",
                "data-inputs.id-emotion=5.0", "data-inputs.id-look=6.0"), playback.at(2250, MODEL));
        assertEquals(List.of("data-inputs.id-visemes-data=8.0"), playback.at(90_000, MODEL));
        radio.release();
    }

    @Test
    public void fitCodesResetWithoutAPlayerAndReleaseBeforeTheDefaults() {
        showCharacter();
        int mark = count("RiveAnimationView");
        for (int code = 0; code <= 7; code++) {
            radio.setRiveFit(code);
        }
        assertEquals(List.of("fit FILL", "fit CONTAIN", "fit COVER", "fit FIT_WIDTH", "fit FIT_HEIGHT", "fit NONE",
                "fit SCALE_DOWN", "fit CONTAIN"), logs("RiveAnimationView", mark));

        // With no audio prepared, resetAudio reports nothing while stopAudio still reports 0.
        radio.resetAudio();
        assertEquals(List.of(), heard);
        radio.stopAudio();
        assertEquals(List.of("0"), heard);

        // The work scheduled by setRiveBytes runs after release during the 500 ms idle; the test
        // passes only if that raises nothing.
        radio.setRiveBytes(new byte[] {3});
        radio.release();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
