/*
 * Pairs the ad listener that ScarBannerAdapter installs on its AdView with the banner handler and
 * the owning adapter. The listener is built with this holder and a fixed number.
 */
package app.ads.scar;

import app.scar.base.AdEventListener;
import app.scar.base.ScarListenerHolder;

import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class ScarBannerListenerHolder extends ScarListenerHolder {
   public final AdEventListener listener;
   public final f_2 handler;
   public final ScarBannerAdapter parent;

   public ScarBannerListenerHolder(ScarBannerAdHandler handler, ScarBannerAdapter parent) {
      super(1);
      this.listener = new AdEventListener(this, 1);
      this.handler = handler;
      this.parent = parent;
   }
}
