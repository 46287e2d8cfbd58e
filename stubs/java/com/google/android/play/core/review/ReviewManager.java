// Stand-in for the Play in-app review API (not the real library): there is no store here, so the
// review request answers "not successful" unless a test has set ReviewManagerFactory.testReviewSucceeds.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    ReviewManager() {}

    public Task<ReviewInfo> requestReviewFlow() {
        if (ReviewManagerFactory.testReviewSucceeds) return Task.forResult(new ReviewInfo());
        return Task.forException(new IllegalStateException("no store to review in"));
    }

    /** Like the real flow, it completes whether or not a review was written. */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return Task.forResult(null);
    }
}
