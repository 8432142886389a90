// Stand-in for the AMap search SDK, written for this project (the real SDK is not available).
package com.amap.api.services.poisearch;

/** The details of one POI; the stand-in never looks them up. */
public class PoiItemDetail {
}
