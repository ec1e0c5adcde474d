// Stand-in for Play Core's review.ReviewInfo: the real library cannot be had here.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
