// Stand-in for the Facebook SDK's Sharer, for its Result: a share that was posted.
package com.facebook.share;

public interface Sharer {

    final class Result {
    }
}
