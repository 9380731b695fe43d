/*
 * Holds the callbacks for the rewarded branch of ScarFullscreenAdapter, together with the rewarded
 * ad handler and the owning adapter. Each callback is built with this holder and a fixed number.
 * The adapter passes listener to RewardedAd.load and adLoadCallback to RewardedAd.show.
 */
package app.ads.scar;

import app.ads.ForwardingAdCallback;
import app.callback.IndexedCallback;
import app.scar.base.RewardedLoadCallback;
import app.scar.base.ScarListenerHolder;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class ExtraAdListener extends ScarListenerHolder {
   public final RewardedLoadCallback listener;
   public final IndexedCallback adLoadCallback;
   public final ForwardingAdCallback adLoadCallback2;
   public final ScarRewardedAdHandler handler;
   public final ScarFullscreenAdapter parent;

   public ExtraAdListener(ScarRewardedAdHandler handler, ScarFullscreenAdapter parent) {
      super(1);
      this.listener = new RewardedLoadCallback(this, 1);
      this.adLoadCallback = new IndexedCallback(this, 26);
      this.adLoadCallback2 = new ForwardingAdCallback(this, 6);
      this.handler = handler;
      this.parent = parent;
   }
}
