// Stand-in for Unity LevelPlay's ad info, ad error and interstitial listener types (the app's
// LevelPlay handlers take them as parameters only).
package com.unity3d.mediation

class LevelPlayAdInfo(val adUnitId: String)

class LevelPlayAdError(val errorCode: Int, val errorMessage: String)
