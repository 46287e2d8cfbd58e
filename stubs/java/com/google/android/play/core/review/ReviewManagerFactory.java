// Stand-in for the Play in-app review API (not the real library): ReviewManagerFactory.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    /** For tests only: a test sets it to make the review request succeed; the app never sets it. */
    public static volatile boolean testReviewSucceeds = false;

    private ReviewManagerFactory() {}

    public static ReviewManager create(Context context) { return new ReviewManager(); }
}
