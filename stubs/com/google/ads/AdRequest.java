package com.google.ads;

/**
 * Stand-in for the AdMob SDK's AdRequest (not served by a registry; ad services are not rebuilt).
 */
public class AdRequest {
}
