// Stand-in for the Google Mobile Ads AdMob adapter class (used only as the class literal that keys
// an AdRequest's network extras).
package com.google.ads.mediation.admob

class AdMobAdapter
