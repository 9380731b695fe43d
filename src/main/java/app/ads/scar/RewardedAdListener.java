/*
 * Holds the callbacks for the interstitial branch of ScarFullscreenAdapter, together with the
 * interstitial ad handler and the owning adapter. The adapter passes listener to
 * InterstitialAd.load, and each callback is built with this holder and a fixed number.
 */
package app.ads.scar;

import app.ads.ForwardingAdCallback;
import app.scar.base.InterstitialLoadCallback;
import app.scar.base.ScarListenerHolder;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class RewardedAdListener extends ScarListenerHolder {
   public final InterstitialLoadCallback listener;
   public final ForwardingAdCallback adLoadCallback;
   public final ScarInterstitialAdHandler handler;
   public final ScarFullscreenAdapter parent;

   public RewardedAdListener(ScarInterstitialAdHandler handler, ScarFullscreenAdapter parent) {
      super(1);
      this.listener = new InterstitialLoadCallback(this, 1);
      this.adLoadCallback = new ForwardingAdCallback(this, 5);
      this.handler = handler;
      this.parent = parent;
   }
}
