/*
 * Banner ad adapter that loads into an AdView placed inside a RelativeLayout container. loadAd
 * does nothing unless both container and adView are set. Otherwise it attaches the view, applies
 * the stored width and height as the ad size, sets the configured ad unit id, wires in the
 * listener from the banner listener holder, and starts the load.
 */
package app.ads.scar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.scar.base.ScarAdBase;
import app.scar.model.ScarAdConfig;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

public final class ScarBannerAdapter extends ScarAdBase {
   public RelativeLayout container;
   public AdView adView;
   public int width;
   public int height;

   public ScarBannerAdapter(Context context, ScarAdConfig config, Object containerObject, com.unity3d.scar.adapter.common.c_2 adapterListener, int type) {
      super(context, config, containerObject, adapterListener, type);
   }

   @Override
   public final void loadAd(AdRequest adRequest) {
      ViewGroup container = this.container;
      if (container != null) {
         BaseAdView adView = this.adView;
         if (adView != null) {
            container.addView(adView);
            adView.setAdSize(new AdSize(this.width, this.height));
            adView.setAdUnitId(this.adConfig.adUnitId);
            // listenerHolder must be a ScarBannerListenerHolder, or this cast throws
            // ClassCastException.
            adView.setAdListener(((ScarBannerListenerHolder)this.listenerHolder).listener);
            adView.loadAd(adRequest);
         }
      }

   }
}
