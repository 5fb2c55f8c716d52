/*
 * Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): no network; every
 * load answers "no fill" through the listener.
 */
package com.facebook.ads;

public interface Ad {
}
