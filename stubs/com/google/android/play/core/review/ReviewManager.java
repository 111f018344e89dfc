// Stand-in for Google Play's in-app review (the store cannot be had here): the flow completes at
// once, through real play-services tasks, and each step is logged under "ReviewManager".
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    private static final String TAG = "ReviewManager";

    public Task<ReviewInfo> requestReviewFlow() {
        Log.d(TAG, "requestReviewFlow");
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.d(TAG, "launchReviewFlow " + activity.getClass().getSimpleName());
        return Tasks.forResult(null);
    }
}
