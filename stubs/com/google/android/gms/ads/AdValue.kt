// Stand-in for Google Mobile Ads' AdValue: the value of one paid impression.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long)
