/*
 * Runs the Google Play in-app review flow for an Activity, and opens the app's Play Store listing
 * when the flow cannot be requested. showInAppReviewDialog asks the ReviewManager for a
 * ReviewInfo, then launches the review flow with it. Progress text goes to the optional logger
 * listener and the outcome to the optional complete listener, mostly posted on the activity's UI
 * thread. openPlayStoreRating is the fallback; it tries the market scheme first, then the web
 * listing. The application context kept since construction lets it still start an activity when
 * handed a null context.
 */
package com.dradalix;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Helper class to manage in-app review prompts using Google Play In-App Review API
 */
public class ViAppReviewHelper {
    private static final String TAG = "ViAppReviewHelper";
    
    /**
     * Created in the constructor. If it is null, showInAppReviewDialog tries again from the
     * activity, and falls back to the Play Store if that also yields null.
     */
    private ReviewManager reviewManager;
    /**
     * Application context, kept so openPlayStoreRating has a context to start the store activity
     * when its argument is null, without holding the caller's Activity.
     */
    private Context appContext;
    
    // Interface for detecting when review is complete
    public interface ReviewCompleteListener {
        /**
         * Receives true once the launched flow's task completes, whatever that task's result. It
         * receives false when creating the ReviewManager, requesting the flow or setting it up
         * fails.
         */
        void onComplete(boolean wasSuccessful);
    }
    private ReviewCompleteListener reviewCompleteListener;

    // Interface for detecting when review happened
    public interface ReviewLoggerListener {
        /**
         * Gets plain-text progress and error messages. Most are posted with runOnUiThread, but
         * openPlayStoreRating and the null-activity branch call it directly on the calling thread.
         */
        void onLog(String log);
    }
    private ReviewLoggerListener reviewLoggerListener;
    
    /**
     * context must be non-null, because both the application context and the ReviewManager are
     * taken from it here.
     */
    public ViAppReviewHelper(Context context) {
        this.appContext = context.getApplicationContext();
        this.reviewManager = ReviewManagerFactory.create(context);
    }

    public void setReviewCompleteListener(ReviewCompleteListener listener) {
        this.reviewCompleteListener = listener;
    }

    public void setReviewLoggerListener(ReviewLoggerListener listener) {
        this.reviewLoggerListener = listener;
    }
    
    /**
     * Request an in-app review from Google Play.
     * This will show Google's native review dialog if conditions are met.
     * @param activity The activity to use for displaying the review
     */
    public void showInAppReviewDialog(final Activity activity) {
        if (reviewLoggerListener != null && activity != null) {
            activity.runOnUiThread(() -> reviewLoggerListener.onLog("start review flow"));
        }
        // A null or finishing activity cannot host the review dialog, so the method returns
        // without notifying the complete listener. With a null activity there is no runOnUiThread
        // to use, so the logger is called directly.
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, "Cannot show review dialog - activity is null or finishing");
            if (reviewLoggerListener != null) {
                if (activity != null) {
                    activity.runOnUiThread(() -> reviewLoggerListener.onLog("Cannot show review dialog - activity is null or finishing"));
                } else {
                    reviewLoggerListener.onLog("Cannot show review dialog - activity is null or finishing");
                }
            }
            return;
        }

        // Reached only if the constructor's factory call gave null. The activity is used as the
        // context for the second attempt.
        if (reviewManager == null) {
            reviewManager = ReviewManagerFactory.create(activity);
            // Check again if our new instance was successful
            if (reviewManager == null) {
                Log.e(TAG, "Failed to create ReviewManager");
                if (reviewLoggerListener != null) {
                    activity.runOnUiThread(() -> reviewLoggerListener.onLog("Failed to create ReviewManager"));
                }
                openPlayStoreRating(activity);

                if (reviewCompleteListener != null) {
                    activity.runOnUiThread(() -> reviewCompleteListener.onComplete(false));
                }
                return;
            }
        }
        
        try {
            // The request is asynchronous. Its listener receives the ReviewInfo, which
            // launchReviewFlow needs together with the activity, and a second listener fires when
            // that flow ends.
            Task<ReviewInfo> requestFlow = reviewManager.requestReviewFlow();
            requestFlow.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(flowTask -> {
                        // The flow has finished.
                        Log.d(TAG, "Review flow completed");
                        if (reviewLoggerListener != null) {
                            activity.runOnUiThread(() -> reviewLoggerListener.onLog("Review flow completed"));
                        }

                        // onComplete(true) is sent without checking flowTask.isSuccessful, so true
                        // means the flow finished, not that a review was left.
                        if (reviewCompleteListener != null) {
                            activity.runOnUiThread(() -> reviewCompleteListener.onComplete(true));
                        }
                    });
                } else {
                    // There was a problem, log the error
                    openPlayStoreRating(activity);
                    // By this point the Play Store fallback has already been started; only then is
                    // the error logged and false sent.
                    Log.e(TAG, "Failed to start review flow: " + task.getException());
                    if (reviewLoggerListener != null) {
                        activity.runOnUiThread(() -> reviewLoggerListener.onLog("Failed to start review flow: " + task.getException()));
                    }
                    if (reviewCompleteListener != null) {
                        activity.runOnUiThread(() -> reviewCompleteListener.onComplete(false));
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while requesting the flow or registering its
            // listener. Failures inside the asynchronous tasks come back through task.isSuccessful
            // instead.
            if (reviewLoggerListener != null) {
                activity.runOnUiThread(() -> reviewLoggerListener.onLog("Exception in review flow"));
            }
            Log.e(TAG, "Exception in review flow", e);
            openPlayStoreRating(activity);
            if (reviewCompleteListener != null) {
                activity.runOnUiThread(() -> reviewCompleteListener.onComplete(false));
            }
        }
    }
    
    /**
     * Open the Play Store listing for the app as a fallback
     * when in-app review isn't available
     * @param context Context for opening the Play Store
     */
    public void openPlayStoreRating(Context context) {
        // The argument takes precedence, and appContext is used when it is null. contextToUse is
        // null only if both are null.
        Context contextToUse = (context != null) ? context : appContext;
        if (contextToUse == null) {
            Log.e(TAG, "Cannot open Play Store - context is null");
            if (reviewLoggerListener != null) {
                reviewLoggerListener.onLog("Cannot open Play Store - context is null");
            }
            return;
        }
        
        try {
            // The package name of contextToUse is appended as the id value, so the store opens
            // this app's own listing.
            Uri uri = Uri.parse("market://details?id=" + contextToUse.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            // NEW_TASK is needed when contextToUse is not an Activity, such as appContext.
            // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |  
                               Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                               Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                               Intent.FLAG_ACTIVITY_NEW_TASK);
            
            contextToUse.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // If Market app is not available, open Play Store web page
            try {
                // Reached only when no app handles the market scheme. The same id is used with the
                // web listing, and NEW_TASK still allows starting it from a non-Activity context.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + contextToUse.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                contextToUse.startActivity(goToMarket);
            } catch (Exception e2) {
                Log.e(TAG, "Failed to open Play Store for rating", e2);
                if (reviewLoggerListener != null) {
                    reviewLoggerListener.onLog("Cannot open Play Store - context is null");
                }

                // Show a toast if we can get an Activity to show it from
                if (context instanceof Activity) {
                    // A toast needs an Activity here, so a null argument replaced by appContext
                    // shows no toast.
                    Toast.makeText(context, "Could not open Play Store to rate the app", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
