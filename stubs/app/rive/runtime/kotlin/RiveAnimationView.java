// Stand-in for the Rive Android runtime's RiveAnimationView (Rive is a renderer whose native
// libraries cannot run here). A real android.view.View that keeps what it is given, file, fit,
// inputs, text runs, volume and play state, and logs each call under "RiveAnimationView".
package app.rive.runtime.kotlin;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.rive.runtime.kotlin.controllers.RiveFileController;
import app.rive.runtime.kotlin.core.Alignment;
import app.rive.runtime.kotlin.core.Direction;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.Loop;

import java.util.HashMap;
import java.util.Map;

public class RiveAnimationView extends View {
    private static final String TAG = "RiveAnimationView";

    private final RiveFileController controller = new RiveFileController();
    private final Map<String, Object> inputs = new HashMap<>();
    private final Map<String, String> textRuns = new HashMap<>();
    private byte[] fileBytes;
    private int resourceId;
    private String artboardName;
    private String stateMachineName;
    private Fit fit = Fit.CONTAIN;
    private Alignment alignment = Alignment.CENTER;
    private Loop loop = Loop.AUTO;
    private float volume = 1f;
    private String playState = "stopped";

    public RiveAnimationView(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public RiveAnimationView build() {
            return new RiveAnimationView(context);
        }
    }

    public RiveFileController getController() {
        return controller;
    }

    /**
     * The bytes are never decoded here, any array loads, and animationName and autoBind are
     * ignored; the Rive runtime decodes the bytes into a file.
     */
    public void setRiveBytes(byte[] bytes, String artboardName, String animationName, String stateMachineName,
                             boolean autoplay, boolean autoBind, Fit fit, Alignment alignment, Loop loop) {
        this.fileBytes = bytes;
        this.resourceId = 0;
        load("bytes " + bytes.length, artboardName, stateMachineName, autoplay, fit, alignment, loop);
    }

    public void setRiveResource(int resId, String artboardName, String animationName, String stateMachineName,
                                boolean autoplay, boolean autoBind, Fit fit, Alignment alignment, Loop loop) {
        this.resourceId = resId;
        this.fileBytes = null;
        load("resource " + resId, artboardName, stateMachineName, autoplay, fit, alignment, loop);
    }

    private void load(String source, String artboardName, String stateMachineName, boolean autoplay,
                      Fit fit, Alignment alignment, Loop loop) {
        this.artboardName = artboardName;
        this.stateMachineName = stateMachineName;
        this.fit = fit;
        this.alignment = alignment;
        this.loop = loop;
        inputs.clear();
        textRuns.clear();
        controller.load();
        Log.d(TAG, "load " + source + " artboard=" + artboardName + " stateMachine=" + stateMachineName
                + " autoplay=" + autoplay + " fit=" + fit);
        if (autoplay) {
            setPlayState("playing");
            controller.notifyPlay();
        }
    }

    public void setFit(Fit fit) {
        this.fit = fit;
        Log.d(TAG, "fit " + fit);
    }

    public void setVolume(float volume) {
        this.volume = volume;
        Log.d(TAG, "volume " + volume);
    }

    public void setTextRunValue(String textRunName, String textValue) {
        textRuns.put(textRunName, textValue);
        Log.d(TAG, "text " + textRunName + "=" + textValue);
    }

    public void setNumberState(String stateMachineName, String inputName, float value) {
        setInput(stateMachineName + "." + inputName, value);
    }

    public void setBooleanState(String stateMachineName, String inputName, boolean value) {
        setInput(stateMachineName + "." + inputName, value);
    }

    public void setNumberStateAtPath(String inputName, float value, String path) {
        setInput(path + "/" + inputName, value);
    }

    private void setInput(String key, Object value) {
        inputs.put(key, value);
        Log.d(TAG, "input " + key + "=" + value);
    }

    public void play(Loop loop, Direction direction, boolean settleInitialState) {
        play(stateMachineName, loop, direction, true, settleInitialState);
    }

    /**
     * Playing here only records a state string and tells listeners; nothing advances or draws,
     * whereas the Rive runtime animates the state machine.
     */
    public void play(String animationName, Loop loop, Direction direction, boolean isStateMachine,
                     boolean settleInitialState) {
        this.loop = loop;
        setPlayState("playing " + animationName);
        controller.notifyPlay();
    }

    public void pause() {
        setPlayState("paused");
        controller.notifyPause();
    }

    public void stop() {
        setPlayState("stopped");
        controller.notifyStop();
    }

    public void reset() {
        inputs.clear();
        textRuns.clear();
        Log.d(TAG, "reset");
    }

    private void setPlayState(String state) {
        playState = state;
        Log.d(TAG, state);
    }

    public void registerListener(RiveFileController.Listener listener) {
        controller.registerListener(listener);
    }

    public void addEventListener(RiveFileController.RiveEventListener listener) {
        controller.addEventListener(listener);
    }

    public void removeEventListener(RiveFileController.RiveEventListener listener) {
        controller.removeEventListener(listener);
    }
}
