// Stand-in for the Rive Android runtime's file controller (Rive is a renderer that cannot run
// here). It holds the loaded file and artboard, tells registered listeners of play, pause, stop
// and advance, and reportEvent is the one way for the engine's part to report a Rive event.
package app.rive.runtime.kotlin.controllers;

import android.util.Log;

import app.rive.runtime.kotlin.core.Artboard;
import app.rive.runtime.kotlin.core.File;
import app.rive.runtime.kotlin.core.PlayableInstance;
import app.rive.runtime.kotlin.core.RiveEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RiveFileController {
    private static final String TAG = "RiveAnimationView";

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<RiveEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final PlayableInstance stateMachine = new PlayableInstance() {
    };
    private File file;
    private Artboard activeArtboard;

    public interface Listener {
        void notifyPlay(PlayableInstance instance);

        void notifyPause(PlayableInstance instance);

        void notifyStop(PlayableInstance instance);

        void notifyLoop(PlayableInstance instance);

        void notifyStateChanged(String stateMachineName, String stateName);

        void notifyAdvance(float elapsed);
    }

    public interface RiveEventListener {
        void notifyEvent(RiveEvent event);
    }

    public File getFile() {
        return file;
    }

    public Artboard getActiveArtboard() {
        return activeArtboard;
    }

    /**
     * Only logs and passes the elapsed time on to listeners, stepping no animation, unlike the
     * Rive runtime's controller, which advances what is playing.
     */
    public void advance(float elapsed) {
        Log.d(TAG, "advance " + elapsed);
        for (Listener listener : listeners) {
            listener.notifyAdvance(elapsed);
        }
    }

    public void reportEvent(RiveEvent event) {
        Log.d(TAG, "event " + event.getName());
        for (RiveEventListener listener : eventListeners) {
            listener.notifyEvent(event);
        }
    }

    public void load() {
        file = new File();
        activeArtboard = new Artboard();
    }

    public void notifyPlay() {
        for (Listener listener : listeners) {
            listener.notifyPlay(stateMachine);
        }
    }

    public void notifyPause() {
        for (Listener listener : listeners) {
            listener.notifyPause(stateMachine);
        }
    }

    public void notifyStop() {
        for (Listener listener : listeners) {
            listener.notifyStop(stateMachine);
        }
    }

    public void registerListener(Listener listener) {
        listeners.add(listener);
    }

    public void addEventListener(RiveEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(RiveEventListener listener) {
        eventListeners.remove(listener);
    }
}
