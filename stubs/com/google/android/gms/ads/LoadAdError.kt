// Stand-in for Google Mobile Ads' LoadAdError: the error a failed ad load reports.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
