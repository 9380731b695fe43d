package app.ads

/** Load listener of a full-screen ad loader; [kind] names the loader's format (1 interstitial). */
class AdLoadListener(val target: Any, val kind: Int)
