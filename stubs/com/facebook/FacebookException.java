// Stand-in for the Facebook SDK's FacebookException: a Facebook dialog failed.
package com.facebook;

public class FacebookException extends RuntimeException {
}
