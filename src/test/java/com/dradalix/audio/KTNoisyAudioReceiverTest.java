/*
 * Checks that KTNoisyAudioReceiver runs its callback for an audio-becoming-noisy intent and for no
 * other. The first test goes through real registration and a broadcast on Robolectric's main
 * looper. The second calls onReceive directly with no callback set, with another action, with a
 * null intent, and with a callback that throws.
 */
package com.dradalix.audio;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class KTNoisyAudioReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final KTNoisyAudioReceiver receiver = new KTNoisyAudioReceiver();
    private final AtomicInteger calls = new AtomicInteger();

    @Test
    public void becomingNoisyRunsTheCallback() {
        receiver.setOnReceiveCallback(() -> {
            calls.incrementAndGet();
            // The callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        context.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Broadcasts are delivered on the main looper, so it must run before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.get());
    }

    @Test
    public void otherActionsAndMissingOrFailingCallbacksAreContained() {
        receiver.onReceive(context, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        receiver.setOnReceiveCallback(() -> {
            calls.incrementAndGet();
            throw new IllegalStateException("callback failed");
        });
        // Neither another action nor a null intent may reach the callback, and the earlier call
        // with no callback set must not fail.
        receiver.onReceive(context, new Intent(Intent.ACTION_HEADSET_PLUG));
        receiver.onReceive(context, null);
        assertEquals(0, calls.get());
        // The throwing callback runs here and counts once; the test passes only if onReceive keeps
        // the exception from reaching the caller.
        receiver.onReceive(context, new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertEquals(1, calls.get());
    }
}
