// Stand-in for Google Play's in-app review (the store cannot be had here): the flow's token.
package com.google.android.play.core.review;

public class ReviewInfo {
}
