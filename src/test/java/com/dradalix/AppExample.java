/*
 * Drives each app component in turn from a Robolectric Activity and prints every result through
 * print, so the output reads as one log of the app. The steps run in a fixed order. First the
 * feature-flag manager runs against a local stub server and is torn down. Then come analytics, the
 * Facebook purchase event name, a server-sent event stream from a second stub server, the review
 * flow, the Rive character playing a clip, the Rive button, and a SeekBar whose listener comes
 * from Runtime.construct. Where an answer comes from another thread, a CountDownLatch or a
 * main-looper idle holds the run until it arrives or a limit passes. Each stub server is stopped
 * before the next step starts.
 */
package com.dradalix;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.rive.runtime.kotlin.RiveAnimationView;
import app.rive.runtime.kotlin.core.RiveEvent;

import com.sun.net.httpserver.HttpServer;
import com.tns.Runtime;
import com.tns.gen.java.lang.Object_vendor_2_693362_SeekBarChangeListenerImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import servers.GrowthBookApiServer;
import servers.SseServer;

/**
 * Plays the app's JavaScript side in an Activity: creates each component, calls it on its own
 * input and prints what comes back. Not part of the test run; start it with
 * mvn -B test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    /**
     * Prefixes the component in brackets, e.g. print("SSE", "connected true") prints [SSE]
     * connected true.
     */
    private static void print(String component, Object result) {
        System.out.println("[" + component + "] " + result);
    }

    @Test
    public void run() throws Exception {
        // setup() takes the Activity through create, start and resume, so views can be attached
        // and the review flow sees a live Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);

        // Port 0 lets the system pick a free port; the real port is read back through getAddress()
        // when the host URL is built.
        HttpServer flags = GrowthBookApiServer.start(0, "sdk-local", Paths.get("stubs/growthbook-features.json"));
        GrowthBookManager growthBook = GrowthBookManager.getInstance();
        // Counted down once from the init callback, so the feature reads below wait for the load,
        // for at most 10 s.
        CountDownLatch ready = new CountDownLatch(1);
        growthBook.initialize("http://127.0.0.1:" + flags.getAddress().getPort(), "sdk-local",
                Map.of("id", "learner-42", "country", "FR"), success -> {
                    print("GrowthBook", "initialized " + success);
                    ready.countDown();
                }, payload -> print("GrowthBook", "exposure " + payload.experimentKey + " variation " + payload.variationId));
        ready.await(10, TimeUnit.SECONDS);
        print("GrowthBook", "new-onboarding " + growthBook.isFeatureEnabled("new-onboarding")
                + ", welcome-text " + growthBook.getFeatureValue("welcome-text", "?")
                + ", paywall-layout " + growthBook.getFeatureValue("paywall-layout", "?"));
        // The manager comes from getInstance and is shared, so destroy leaves it uninitialized for
        // whatever uses it next.
        growthBook.destroy();
        flags.stop(0);

        AppsFlyerManager appsFlyer = new AppsFlyerManager(activity);
        appsFlyer.initialize();
        appsFlyer.logEvent("lesson_done", Collections.singletonMap("lesson", 4));
        print("AppsFlyer", "uid " + appsFlyer.getAppsFlyerUID());

        print("Facebook", "purchase event " + ViFacebookHelper.getPurchaseEvent());

        HttpServer events = SseServer.start(0, "/events", Paths.get("stubs/sse-events.txt"));
        // Five countdowns are expected, one from each handled event. onError does not count down,
        // so errors alone never release the latch and the wait then ends only at the 10 s limit.
        CountDownLatch streamed = new CountDownLatch(5);
        ViSSEClient sse = new ViSSEClient("http://127.0.0.1:" + events.getAddress().getPort(), "/events");
        sse.initSse(new ViSSEHandler(new ViSSEHandler.SSEEventListener() {
            public void onStatusEvent(boolean active) { print("SSE", "status active " + active); streamed.countDown(); }
            public void onNotificationEvent(String message, String type) { print("SSE", type + ": " + message); streamed.countDown(); }
            public void onUpdateEvent(JSONObject data) { print("SSE", "update " + data); streamed.countDown(); }
            public void onGenericEvent(String type, JSONObject data) { print("SSE", type + " " + data); streamed.countDown(); }
            public void onConnectionStateChanged(boolean connected) { print("SSE", "connected " + connected); streamed.countDown(); }
            public void onError(String error) { print("SSE", "error " + error); }
        }), error -> print("SSE", "failed " + error));
        streamed.await(10, TimeUnit.SECONDS);
        // The client is cleaned up before its stub server is stopped.
        sse.cleanup();
        events.stop(0);

        ViAppReviewHelper review = new ViAppReviewHelper(activity);
        review.setReviewLoggerListener(log -> print("Review", log));
        review.setReviewCompleteListener(done -> print("Review", "complete " + done));
        review.showInAppReviewDialog(activity);
        // The review flow reports through main-looper posts, so idling the looper lets its logger
        // and completion listeners print before the next step.
        ShadowLooper.idleMainLooper();

        // Registers a 2500 ms clip at RivePlayback.CLIP before the character prepares it, so the
        // player created for that source gets this duration.
        RivePlayback playback = RivePlayback.clip(2500);
        ViNativeRiveClass character = new ViNativeRiveClass(activity);
        screen.addView(character.createRiveView());
        character.setRiveBytes(new byte[] {1, 2, 3});
        // Advancing the main looper 500 ms runs what setRiveBytes scheduled before any animation
        // data is given.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        character.loadAnimationDataFromString(RivePlayback.ANIMATION);
        CountDownLatch ended = new CountDownLatch(1);
        // The end listener is set before the clip is prepared and played, so the end at 2500 ms
        // reaches it.
        character.setOnPlayEndListener(() -> {
            print("Rive character", "play ended");
            ended.countDown();
        });
        character.prepareAudio(RivePlayback.CLIP);
        // Waits until the player reaches PREPARING, then moves the clock by the 50 ms preparation
        // time; the condition () -> true asks for nothing more.
        RivePlayback.awaitPrepared(() -> true);
        character.playAudio();
        // started records the clock reading that at() measures from, so it follows playAudio.
        playback.started();
        // At 1.6 s the first frame (1.5 s to 2.25 s) and the mouth position at 1000 ms apply, so
        // the printed list holds their input messages.
        print("Rive character", "at 1.6 s " + playback.at(1600, "RiveAnimationView"));
        // 2500 ms is the clip's length, so playback ends here and the end listener fires.
        playback.at(2500, "RiveAnimationView");
        // waitFor idles the main looper every 20 ms until the latch reaches zero, failing after 10
        // s.
        RivePlayback.waitFor(() -> ended.getCount() == 0);
        character.release();

        ViRiveButtonClass button = new ViRiveButtonClass(activity);
        RiveAnimationView buttonView = button.createRiveView();
        screen.addView(buttonView);
        // The artboard and state machine names travel with the bytes.
        button.setRiveBytes(new byte[] {1}, "Button", "State Machine 1");
        button.setDubCallbackListener(name -> print("Rive button", "event " + name));
        // Calling reportEvent on the view's controller raises an event as the engine would; the
        // idle below delivers it to the dub listener.
        buttonView.getController().reportEvent(new RiveEvent("tap"));
        ShadowLooper.idleMainLooper();
        button.release();

        SeekBar seekBar = new SeekBar(activity);
        // Runtime.construct takes a handler for the listener's calls and a constructor reference
        // to Object_vendor_2_693362_SeekBarChangeListenerImpl. Each call prints the method name
        // and its arguments after the first.
        seekBar.setOnSeekBarChangeListener(Runtime.construct((method, args) -> {
            print("Bridge", "JavaScript " + method + Arrays.asList(args).subList(1, args.length));
            return null;
        }, Object_vendor_2_693362_SeekBarChangeListenerImpl::new));
        // Changing the progress to 30 makes the SeekBar call its listener, which prints through
        // the handler above.
        seekBar.setProgress(30);
    }
}
