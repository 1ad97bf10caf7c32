// Stand-in for the Facebook SDK's ShareLinkContent: a link to share on Facebook.
package com.facebook.share.model;

public final class ShareLinkContent {
}
