/*
 * Checks ViAppReviewHelper through the two listeners set in the instance initializer, which record
 * every log line and the completion flag in heard, in order. The review flow logs its start and
 * completion and then reports true once the main looper runs. A null or finishing Activity is
 * refused with a fixed message. The store link opens the market URI. When the Activity check makes
 * that intent fail, it opens the web page instead.
 */
package com.dradalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViAppReviewHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViAppReviewHelper helper = new ViAppReviewHelper(activity);
    private final List<String> heard = new ArrayList<>();

    {
        helper.setReviewLoggerListener(heard::add);
        helper.setReviewCompleteListener(success -> heard.add("complete " + success));
    }

    @Test
    public void reviewFlowRunsAndReportsToBothListeners() {
        helper.showInAppReviewDialog(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("start review flow", "Review flow completed", "complete true"), heard);
    }

    @Test
    public void nullOrFinishingActivityIsRefused() {
        String refusal = "Cannot show review dialog - activity is null or finishing";
        // The null call is refused at once. The finishing Activity first logs start review flow,
        // so the second refusal follows it and no completion is reported.
        helper.showInAppReviewDialog(null);
        activity.finish();
        helper.showInAppReviewDialog(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(refusal, "start review flow", refusal), heard);
    }

    @Test
    public void storeListingOpensWithTheWebPageAsFallback() {
        helper.openPlayStoreRating(activity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=app.dradalix.bessia"), market.getData());
        // The market intent carries no-history, new-document, multiple-task and new-task flags, so
        // the store opens apart from the app's task.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, market.getFlags());

        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=app.dradalix.bessia");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URI resolves, and checkActivities(true) makes starting the unresolved
        // market intent throw, so the helper falls back to the web page with only
        // FLAG_ACTIVITY_NEW_TASK.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        helper.openPlayStoreRating(activity);
        Intent fallback = shadowOf(activity).getNextStartedActivity();
        assertEquals(web, fallback.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, fallback.getFlags());
        // Opening the store reports nothing to either listener.
        assertTrue(heard.isEmpty());
    }
}
