// Plain stand-in for AdMob (not served here, and an ad service is not rebuilt): the class that
// keys the network extras of an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
