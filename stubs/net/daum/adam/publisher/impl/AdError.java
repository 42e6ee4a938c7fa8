package net.daum.adam.publisher.impl;

/**
 * Stand-in for the AdAm SDK's AdError, the type of a failure (not served by a registry).
 */
public class AdError {
}
