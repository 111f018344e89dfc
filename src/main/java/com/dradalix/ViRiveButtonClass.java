/*
 * Wraps a single Rive animation view for a host: it builds the view from the application context,
 * loads a Rive file into it from bytes or a resource, and drives it through text runs,
 * state-machine inputs and play, pause, resume and stop. Events raised by the view go through an
 * inner listener, are posted to the main looper, and reach one DubCallbackListener as the event
 * name. Call createRiveView first, because the loading, text and input methods only log and return
 * while riveView is null. release() flags the instance, detaches the listener, detaches and resets
 * the view, and clears its references, so the instance cannot be reused afterwards.
 */
package com.dradalix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.rive.runtime.kotlin.RiveAnimationView;
import app.rive.runtime.kotlin.controllers.RiveFileController;
import app.rive.runtime.kotlin.core.Alignment;
import app.rive.runtime.kotlin.core.Direction;
import app.rive.runtime.kotlin.core.Fit;
import app.rive.runtime.kotlin.core.Loop;
import app.rive.runtime.kotlin.core.RiveEvent;

public class ViRiveButtonClass {
    private static final String TAG = "ViRiveButtonClass";

    /**
     * The one view this instance manages; each createRiveView call assigns a new view here, and
     * release sets it back to null.
     */
    private RiveAnimationView riveView;
    /**
     * Kept so that reattachEventListener and release can remove the same instance that was
     * registered on the view.
     */
    private RiveEventListener eventListener;
    private DubCallbackListener dubCallbackListener;
    /**
     * Fit used when a file is loaded and pushed to the view by setFit; the initial CONTAIN is what
     * getFit returns for 1.
     */
    private Fit fit = Fit.CONTAIN;
    private Context context;
    private Handler mainHandler;
    /**
     * Volatile so that a release() made on one thread is seen by notifyEvent and by the runnable
     * it posts, which may run on another thread.
     */
    private volatile boolean isReleased = false;

    /**
     * Receives the name of each Rive event on the main looper thread.
     */
    public interface DubCallbackListener {
        void onDubCallback(String feed);
    }

    /**
     * Bridge between the Rive runtime and dubCallbackListener; notifyEvent only posts work, and
     * the actual callback runs later on the main thread.
     */
    private class RiveEventListener implements RiveFileController.RiveEventListener {
        @Override
        public void notifyEvent(RiveEvent event) {
            // mainHandler is null after release, so this also keeps a late event from posting on a
            // cleared handler. It is read once, since release() may clear it meanwhile.
            Handler handler = mainHandler;
            if (handler != null && !isReleased) {
                // The runnable checks isReleased again because release() may happen between the
                // post and the run, even though release also drops queued posts.
                handler.post(() -> {
                    if (!isReleased && dubCallbackListener != null) {
                        // An exception from the callback is logged and swallowed, so a faulty host
                        // listener cannot throw out of a main-thread message.
                        try {
                            Log.d(TAG, "Event received: " + event.getName());
                            dubCallbackListener.onDubCallback(event.getName());
                        } catch (Exception e) {
                            Log.e(TAG, "Error in callback: " + e.getMessage());
                        }
                    } else {
                        Log.w(TAG, "Event received but callback is null or released: " + event.getName());
                    }
                });
            }
        }
    }

    public ViRiveButtonClass(Context context) {
        // Holding the application context keeps the instance from retaining an Activity; the view
        // is built from it.
        this.context = context.getApplicationContext(); // Use application context
        // Posting to the main looper means event delivery and the callback run on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.isReleased = false;
        Log.d(TAG, "ViRiveButtonClass created");
    }

    public void logMessage() {
        Log.d("JS", "Hello from ViRiveButtonClass!");
    }

    public String getString() {
        return "Hello from Java ViRiveButtonClass!";
    }

    public RiveAnimationView createRiveView() {
        if (isReleased) {
            Log.e(TAG, "Instance is released, cannot create RiveView");
            return null;
        }

        if (context == null) {
            Log.e(TAG, "Context is null, cannot create RiveAnimationView");
            return null;
        }

        // The view fills its parent; the caller adds the returned view to a layout, and release
        // later removes it from whatever ViewGroup it has been added to.
        riveView = new RiveAnimationView.Builder(context).build();
        riveView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The listener is attached as soon as the view exists, so events from the first file
        // loaded into it reach the callback.
        setupEventListener();

        Log.d(TAG, "RiveView created successfully");
        return riveView;
    }

    private void setupEventListener() {
        if (riveView != null && !isReleased) {
            eventListener = new RiveEventListener();
            riveView.addEventListener(eventListener);
            Log.d(TAG, "Event listener attached");
        }
    }

    /**
     * The file is loaded with the current fit, centred, with Loop.AUTO, so a setFit made before
     * this call takes effect at load time.
     */
    public void setRiveBytes(byte[] bytes, String artboardName, String stateMachineName) {
        if (isReleased) {
            Log.e(TAG, "Instance is released, cannot set Rive bytes");
            return;
        }

        if (riveView == null) {
            Log.e(TAG, "RiveView is null, cannot set Rive bytes");
            return;
        }

        riveView.setRiveBytes(bytes, artboardName, null, stateMachineName, true, false, fit, Alignment.CENTER, Loop.AUTO);
        Log.d(TAG, "Rive bytes set with artboard: " + artboardName + ", state machine: " + stateMachineName);
    }

    /**
     * Same as setRiveBytes, except that the file comes from an Android raw resource id.
     */
    public void setRiveFile(int resId, String artboardName, String stateMachineName) {
        if (isReleased) {
            Log.e(TAG, "Instance is released, cannot set Rive file");
            return;
        }

        if (riveView == null) {
            Log.e(TAG, "RiveView is null, cannot set Rive file");
            return;
        }

        riveView.setRiveResource(resId, artboardName, null, stateMachineName, true,false, fit, Alignment.CENTER, Loop.AUTO);
        Log.d(TAG, "Rive resource set with ID: " + resId + ", artboard: " + artboardName);
    }

    /**
     * The choice is stored even when there is no view or the instance is released, so a later load
     * uses it; for example, 2 becomes COVER.
     */
    public void setFit(int fitCategory) {
        this.fit = getFit(fitCategory);
        if (riveView != null && !isReleased) {
            riveView.setFit(fit);
            Log.d(TAG, "Set Rive fit to: " + fit.toString());
        }
    }

    public Fit getFitValue() {
        return fit;
    }

    /**
     * Maps 0 to 5 onto the listed fits; any other number, such as -1 or 6, falls through to NONE.
     */
    private Fit getFit(int fitCategory) {
        switch (fitCategory) {
            case 0:
                return Fit.FILL;
            case 1:
                return Fit.CONTAIN;
            case 2:
                return Fit.COVER;
            case 3:
                return Fit.FIT_WIDTH;
            case 4:
                return Fit.FIT_HEIGHT;
            case 5:
                return Fit.SCALE_DOWN;
            default:
                return Fit.NONE;
        }
    }

    /**
     * Any exception thrown by the view, for example for a key the file does not contain, is caught
     * and logged, so this method never throws.
     */
    public void setText(String textKey, String text) {
        if (isReleased) {
            Log.w(TAG, "Instance is released, cannot set text");
            return;
        }

        try {
            if (riveView != null) {
                riveView.setTextRunValue(textKey, text);
                Log.d(TAG, "Text set: " + textKey + " = " + text);
            } else {
                Log.w(TAG, "RiveView is null, cannot set text");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error setting text: " + e.getMessage());
        }
    }

    /**
     * Shares its name with the boolean overload; the argument type picks a number input or a
     * boolean input on the machine named by stateMachineName.
     */
    public void setInput(String stateMachineName, String inputName, int number) {
        if (isReleased) {
            Log.w(TAG, "Instance is released, cannot set input");
            return;
        }

        try {
            if (riveView != null) {
                riveView.setNumberState(stateMachineName, inputName, number);
                Log.d(TAG, "Number input set: " + inputName + " = " + number);
            } else {
                Log.w(TAG, "RiveView is null, cannot set input");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error set number input: " + e.getMessage());
        }
    }

    /**
     * Same flow as the number overload, but it targets a boolean input.
     */
    public void setInput(String stateMachineName, String inputName, boolean state) {
        if (isReleased) {
            Log.w(TAG, "Instance is released, cannot set input");
            return;
        }

        try {
            if (riveView != null) {
                riveView.setBooleanState(stateMachineName, inputName, state);
                Log.d(TAG, "Boolean input set: " + inputName + " = " + state);
            } else {
                Log.w(TAG, "RiveView is null, cannot set input");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error set boolean input: " + e.getMessage());
        }
    }

    /**
     * Can be set before or after createRiveView, because the posted runnable reads the field at
     * delivery time; passing null makes later events log a warning instead.
     */
    public void setDubCallbackListener(DubCallbackListener callbackListener) {
        this.dubCallbackListener = callbackListener;
        Log.d(TAG, "Callback listener set: " + (callbackListener != null ? "not null" : "null"));
    }

    public DubCallbackListener getDubCallbackListener() {
        return dubCallbackListener;
    }

    public boolean hasCallbackListener() {
        return dubCallbackListener != null;
    }

    public void play() {
        if (isReleased) {
            Log.w(TAG, "Instance is released, cannot play");
            return;
        }

        if (riveView != null) {
            // resume() issues this same call, so play and resume behave identically.
            riveView.play(Loop.AUTO, Direction.AUTO, true);
            Log.d(TAG, "Animation started");
        } else {
            Log.w(TAG, "RiveView is null, cannot play");
        }
    }

    /**
     * Unlike play, this is not gated on isReleased; after release riveView is null, so it only
     * logs.
     */
    public void stop() {
        if (riveView != null) {
            riveView.stop();
            Log.d(TAG, "Animation stopped");
        } else {
            Log.w(TAG, "RiveView is null, cannot stop");
        }
    }

    /**
     * Does nothing, with no log, when there is no view.
     */
    public void pause() {
        if (riveView != null) {
            riveView.pause();
            Log.d(TAG, "Animation paused");
        }
    }

    public void resume() {
        if (isReleased) {
            Log.w(TAG, "Instance is released, cannot resume");
            return;
        }

        if (riveView != null) {
            riveView.play(Loop.AUTO, Direction.AUTO, true);
            Log.d(TAG, "Animation resumed");
        }
    }

    /**
     * Reattaches the event listener to the current RiveView.
     */
    public void reattachEventListener() {
        if (isReleased) {
            Log.w(TAG, "Instance is released, cannot reattach event listener");
            return;
        }

        // The old listener is removed before a new one is added; two registered listeners would
        // post every event twice and call the callback twice.
        if (riveView != null) {
            // Remove old listener if exists
            if (eventListener != null) {
                try {
                    riveView.removeEventListener(eventListener);
                } catch (Exception e) {
                    Log.w(TAG, "Error removing old event listener: " + e.getMessage());
                }
            }

            // Create new listener
            setupEventListener();
            Log.d(TAG, "Event listener reattached");
        }
    }

    public void release() {
        // A second call returns here, so calling release more than once is harmless.
        if (isReleased) {
            Log.d(TAG, "Already released");
            return;
        }

        Log.d(TAG, "Releasing ViRiveButtonClass resources");
        // The flag is set first, so notifyEvent calls and queued runnables that are already
        // running see the released state.
        isReleased = true;

        // Cancel any pending operations
        if (mainHandler != null) {
            // The null token removes every pending post, including events queued by notifyEvent
            // that have not yet been delivered.
            mainHandler.removeCallbacksAndMessages(null);
        }

        // Clean up Rive resources
        if (riveView != null) {
            if (eventListener != null) {
                try {
                    riveView.removeEventListener(eventListener);
                    Log.d(TAG, "Event listener removed successfully");
                } catch (Exception e) {
                    Log.e(TAG, "Error removing event listener: " + e.getMessage());
                }
            }
        }

        if (riveView != null) {
            try {
                // Stopped before it is detached so the animation is no longer advancing when the
                // view is reset.
                riveView.stop();

                // Remove from parent first
                ViewParent parent = riveView.getParent();
                // Only a ViewGroup parent can remove the view; if the view was never added, this
                // step is skipped.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(riveView);
                    Log.d(TAG, "RiveView removed from parent");
                }

                // Reset the view
                riveView.reset();
                Log.d(TAG, "RiveView cleaned up successfully");
            } catch (Exception e) {
                Log.e(TAG, "Error cleaning up RiveView: " + e.getMessage());
            }
        }

        // Clear all references
        riveView = null;
        eventListener = null;
        dubCallbackListener = null;
        mainHandler = null;
        context = null; // Important: clear context reference

        Log.d(TAG, "All resources released");
    }

    public boolean isReleased() {
        return isReleased;
    }

    /**
     * Reports presence as available/null instead of object details, e.g. "- RiveView: null" after
     * release.
     */
    public String getDebugInfo() {
        StringBuilder info = new StringBuilder();
        info.append("ViRiveButtonClass Debug Info:\n");
        info.append("- Released: ").append(isReleased).append("\n");
        info.append("- Context: ").append(context != null ? "available" : "null").append("\n");
        info.append("- RiveView: ").append(riveView != null ? "available" : "null").append("\n");
        info.append("- EventListener: ").append(eventListener != null ? "available" : "null").append("\n");
        info.append("- CallbackListener: ").append(dubCallbackListener != null ? "available" : "null").append("\n");
        info.append("- MainHandler: ").append(mainHandler != null ? "available" : "null").append("\n");
        info.append("- Current Fit: ").append(fit.toString());
        return info.toString();
    }
}
