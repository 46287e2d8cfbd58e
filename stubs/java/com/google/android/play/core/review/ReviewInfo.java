// Stand-in for the Play in-app review API (not the real library): ReviewInfo.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {}
}
