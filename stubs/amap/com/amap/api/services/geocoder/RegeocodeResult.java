// Stand-in for the AMap search SDK, written for this project (the real SDK is not available).
package com.amap.api.services.geocoder;

/** The answer to a reverse geocoding; the stand-in never makes one. */
public class RegeocodeResult {
}
