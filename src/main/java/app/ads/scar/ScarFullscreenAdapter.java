/*
 * Fullscreen ad adapter that serves either interstitial or rewarded ads, depending on which
 * constructor is used. Each constructor fixes adKind and installs the matching listener holder.
 * loadAd and showAd switch on adKind and call the SDK's InterstitialAd or RewardedAd API with that
 * holder's callbacks. showAd works on the ad object held by the base class. If that object is
 * still null, it reports an error built from the ad config to the adapter listener instead of
 * showing anything.
 */
package app.ads.scar;

import android.app.Activity;
import android.content.Context;

import app.scar.base.ScarAdBase;
import app.scar.model.FullscreenAd;
import app.scar.model.ScarAdConfig;
import app.scar.query.AdQueryInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class ScarFullscreenAdapter extends ScarAdBase implements FullscreenAd {
   // 0 for interstitial ads, any other value for rewarded ads.
   public final int adKind;

   public ScarFullscreenAdapter(Context context, AdQueryInfo queryInfo, ScarAdConfig config, com.unity3d.scar.adapter.common.c_2 adapterListener, ScarInterstitialAdHandler handler) {
      super(context, config, queryInfo, adapterListener, 1);
      // Kind 0 is paired with RewardedAdListener, which carries the interstitial load callback;
      // loadAd and showAd cast listenerHolder on the basis of this pairing.
      this.adKind = 0;
      this.listenerHolder = new RewardedAdListener(handler, this);
   }

   public ScarFullscreenAdapter(Context context, AdQueryInfo queryInfo, ScarAdConfig config, com.unity3d.scar.adapter.common.c_2 adapterListener, ScarRewardedAdHandler handler) {
      super(context, config, queryInfo, adapterListener, 1);
      // Kind 1 is paired with ExtraAdListener, which loadAd and showAd cast to in their default
      // branches.
      this.adKind = 1;
      this.listenerHolder = new ExtraAdListener(handler, this);
   }

   @Override
   public final void loadAd(AdRequest adRequest) {
      Context context = this.context;
      ScarAdConfig adConfig = this.adConfig;
      switch (this.adKind) {
         case 0:
            InterstitialAd.load(context, adConfig.adUnitId, adRequest, ((RewardedAdListener)this.listenerHolder).listener);
            return;
         default:
            RewardedAd.load(context, adConfig.adUnitId, adRequest, ((ExtraAdListener)this.listenerHolder).listener);
            return;
      }
   }

   @Override
   public final void showAd(Activity activity) {
      com.unity3d.scar.adapter.common.c_2 adapterListener = this.adapterListener;
      ScarAdConfig adConfig = this.adConfig;
      switch (this.adKind) {
         case 0: {
            Object ad = this.ad;
            if (ad != null) {
               ((InterstitialAd)ad).show(activity);
            } else {
               adapterListener.handleError(com.unity3d.scar.adapter.common.a_2.a(adConfig));
            }
            return;
         }
         default: {
            Object ad = this.ad;
            // RewardedAd.show requires a reward listener, and the holder's adLoadCallback fills
            // that role.
            if (ad != null) {
               ((RewardedAd)ad).show(activity, ((ExtraAdListener)this.listenerHolder).adLoadCallback);
            } else {
               adapterListener.handleError(com.unity3d.scar.adapter.common.a_2.a(adConfig));
            }
            return;
         }
      }
   }
}
