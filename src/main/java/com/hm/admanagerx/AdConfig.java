package com.hm.admanagerx;

/**
 * Settings of one ad placement: format, unit id and the rules that gate loading and showing.
 * Written in Java because Kotlin callers use both property syntax and plain getter/setter calls.
 * There is no remote source of these settings, so {@link #fetchAdConfigFromRemote} answers with
 * this config itself.
 */
public class AdConfig {
   /** "inter", "rewarded", "app_open", "native" or "banner". */
   private String adType = "";
   /** A string resource id (Integer) or the unit id itself (String). */
   private Object adId = "";
   private boolean adShow = true;
   private boolean adLoadAgain = true;
   private boolean appOpenAdAppLevel = false;
   private boolean showLoadingBeforeAd = false;
   /**
    * Defaults: no loading dialog before the ad; when one is shown, 1000 ms.
    */
   private long beforeAdLoadingTimeInMs = 1000L;
   /** 0 means no session limit. */
   private long fullScreenAdSessionCount = 0L;
   /** 0 means every load request may load. */
   private long fullScreenAdLoadOnCount = 0L;
   private long fullScreenAdCount = 0L;
   private int nativeAdLayout = 0;
   /** AdManager.init's splash steps run until this percentage is reached. */
   private int loadingDialogConfigResponsePercentage = 100;
   private boolean showFullScreenAdLoadingPercentage = true;

   /**
    * adType and adId keep their field defaults.
    */
   public AdConfig() {
   }

   /**
    * adId is not type-checked; callers must pass an Integer resource id or a String.
    */
   public AdConfig(String adType, Object adId) {
      this.adType = adType;
      this.adId = adId;
   }

   public String getAdType() {
      return adType;
   }

   public void setAdType(String adType) {
      this.adType = adType;
   }

   /**
    * Callers must check whether this is an Integer or a String before use.
    */
   public Object getAdId() {
      return adId;
   }

   public void setAdId(Object adId) {
      this.adId = adId;
   }

   public boolean isAdShow() {
      return adShow;
   }

   public void setAdShow(boolean adShow) {
      this.adShow = adShow;
   }

   public boolean isAdLoadAgain() {
      return adLoadAgain;
   }

   public void setAdLoadAgain(boolean adLoadAgain) {
      this.adLoadAgain = adLoadAgain;
   }

   public boolean isAppOpenAdAppLevel() {
      return appOpenAdAppLevel;
   }

   public void setAppOpenAdAppLevel(boolean appOpenAdAppLevel) {
      this.appOpenAdAppLevel = appOpenAdAppLevel;
   }

   public boolean isShowLoadingBeforeAd() {
      return showLoadingBeforeAd;
   }

   public void setShowLoadingBeforeAd(boolean showLoadingBeforeAd) {
      this.showLoadingBeforeAd = showLoadingBeforeAd;
   }

   public long getBeforeAdLoadingTimeInMs() {
      return beforeAdLoadingTimeInMs;
   }

   public void setBeforeAdLoadingTimeInMs(long beforeAdLoadingTimeInMs) {
      // Not range-checked; a negative value is stored as given.
      this.beforeAdLoadingTimeInMs = beforeAdLoadingTimeInMs;
   }

   public long getFullScreenAdSessionCount() {
      return fullScreenAdSessionCount;
   }

   public void setFullScreenAdSessionCount(long fullScreenAdSessionCount) {
      this.fullScreenAdSessionCount = fullScreenAdSessionCount;
   }

   public long getFullScreenAdLoadOnCount() {
      return fullScreenAdLoadOnCount;
   }

   public void setFullScreenAdLoadOnCount(long fullScreenAdLoadOnCount) {
      this.fullScreenAdLoadOnCount = fullScreenAdLoadOnCount;
   }

   public long getFullScreenAdCount() {
      return fullScreenAdCount;
   }

   public void setFullScreenAdCount(long fullScreenAdCount) {
      this.fullScreenAdCount = fullScreenAdCount;
   }

   public int getNativeAdLayout() {
      return nativeAdLayout;
   }

   public void setNativeAdLayout(int nativeAdLayout) {
      this.nativeAdLayout = nativeAdLayout;
   }

   public int getLoadingDialogConfigResponsePercentage() {
      return loadingDialogConfigResponsePercentage;
   }

   /**
    * Not range-checked; values outside 0–100 are stored as given.
    */
   public void setLoadingDialogConfigResponsePercentage(int percentage) {
      this.loadingDialogConfigResponsePercentage = percentage;
   }

   /**
    * Named get rather than is, so Kotlin reads it as showFullScreenAdLoadingPercentage.
    */
   public boolean getShowFullScreenAdLoadingPercentage() {
      return showFullScreenAdLoadingPercentage;
   }

   public void setShowFullScreenAdLoadingPercentage(boolean show) {
      this.showFullScreenAdLoadingPercentage = show;
   }

   /** There is no remote ad configuration: the config in force is this one. */
   public AdConfig fetchAdConfigFromRemote(String name) {
      // This returns the same instance, so changes made through the result change this config too.
      return this;
   }
}
