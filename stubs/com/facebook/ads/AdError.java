/*
 * Stand-in for Facebook Audience Network (an ad service, not rebuilt here).
 */
package com.facebook.ads;

/**
 * The real AdError carries an error code and message.
 */
public class AdError {
}
