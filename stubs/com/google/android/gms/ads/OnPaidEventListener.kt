// Stand-in for Google Mobile Ads' OnPaidEventListener: told the value of each paid impression.
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
