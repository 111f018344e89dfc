package com.dradalix;

/**
 * Callback interface for initialization completion
 */
public interface InitializationCallback {
    /**
     * Called once per request, often from a background thread.
     */
    void onComplete(boolean success);
}
