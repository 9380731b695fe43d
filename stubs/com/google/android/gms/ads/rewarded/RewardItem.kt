// Stand-in for Google Mobile Ads' RewardItem (amount and type of an earned reward).
package com.google.android.gms.ads.rewarded

interface RewardItem {
    fun getAmount(): Int
    fun getType(): String
}
