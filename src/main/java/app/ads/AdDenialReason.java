package app.ads;

/**
 * The base of the reasons an ad request is denied (the AdDenied* classes), as
 * SplashInterstitialLoader.resolveAdState returns them; it carries no state of its own.
 */
public abstract class AdDenialReason {
}
