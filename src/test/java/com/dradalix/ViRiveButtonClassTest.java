/*
 * Checks ViRiveButtonClass through the messages it logs under the RiveAnimationView tag and the
 * event names its dub listener receives. Each name is marked on main when it arrives on the main
 * looper. engineReports raises an event from a separate thread, joins it and idles the main
 * looper, so the listener sees only what the button passed to the main thread. Other tests cover
 * release, after which calls log nothing and createRiveView returns null, and the fit-code
 * mapping.
 */
package com.dradalix;

import static com.dradalix.RivePlayback.count;
import static com.dradalix.RivePlayback.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import app.rive.runtime.kotlin.RiveAnimationView;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.RiveEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViRiveButtonClassTest {
    private static final String VIEW = "RiveAnimationView";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViRiveButtonClass button = new ViRiveButtonClass(activity);
    private final List<String> heard = new ArrayList<>();

    private RiveAnimationView showButton() {
        RiveAnimationView view = button.createRiveView();
        activity.setContentView(view);
        // The suffix records the thread: a name delivered off the main looper would arrive without
        // on main.
        button.setDubCallbackListener(name -> heard.add(name + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : "")));
        return view;
    }

    /** The engine reports an event from its own thread. */
    private static void engineReports(RiveAnimationView view, String name) throws InterruptedException {
        Thread engine = new Thread(() -> view.getController().reportEvent(new RiveEvent(name)));
        engine.start();
        engine.join();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void buttonRunsAndItsEventsReachTheListenerOnTheMainThread() throws Exception {
        RiveAnimationView view = showButton();
        // Fit code 2 is COVER; set before the bytes, it is the fit the following load uses.
        button.setFit(2);
        button.setRiveBytes(new byte[] {1}, "Button", "State Machine 1");
        button.setText("label", "Start");
        button.setInput("State Machine 1", "level", 3);
        button.setInput("State Machine 1", "pressed", true);
        button.play();
        button.pause();
        button.resume();
        button.stop();
        // The button loads with autoplay. play and resume run the loaded state machine by name,
        // pause logs paused and stop logs stopped.
        assertEquals(List.of("fit COVER", "load bytes 1 artboard=Button stateMachine=State Machine 1 autoplay=true fit=COVER",
                "playing", "text label=Start", "input State Machine 1.level=3.0", "input State Machine 1.pressed=true",
                "playing State Machine 1", "paused", "playing State Machine 1", "stopped"), logs(VIEW, 0));

        engineReports(view, "tap");
        // After reattachEventListener, hold still arrives exactly once and on the main thread.
        button.reattachEventListener();
        engineReports(view, "hold");
        assertEquals(List.of("tap on main", "hold on main"), heard);
    }

    @Test
    public void releaseDetachesTheViewAndRefusesLaterCalls() throws Exception {
        RiveAnimationView view = showButton();
        button.setRiveFile(7, "Button", "State Machine 1");
        button.release();
        assertNull(view.getParent());
        // An event raised after release does not reach the listener.
        engineReports(view, "tap");
        int mark = count(VIEW);
        button.play();
        button.setText("label", "Again");
        button.setInput("State Machine 1", "level", 1);
        // After release, play, setText and setInput log nothing, and createRiveView returns null.
        assertNull(button.createRiveView());
        assertEquals(List.of(), logs(VIEW, mark));
        assertEquals(List.of(), heard);
        // getDebugInfo reports the released flag and a null view.
        assertTrue(button.getDebugInfo().contains("- Released: true"));
        assertTrue(button.getDebugInfo().contains("- RiveView: null"));
    }

    @Test
    public void fitCodes() {
        // Codes 0 to 6 in this order; here 5 is SCALE_DOWN and 6 is NONE.
        Fit[] expected = {Fit.FILL, Fit.CONTAIN, Fit.COVER, Fit.FIT_WIDTH, Fit.FIT_HEIGHT, Fit.SCALE_DOWN, Fit.NONE};
        for (int code = 0; code < expected.length; code++) {
            button.setFit(code);
            assertEquals(expected[code], button.getFitValue());
        }
        // A negative code gives NONE.
        button.setFit(-1);
        assertEquals(Fit.NONE, button.getFitValue());
    }
}
