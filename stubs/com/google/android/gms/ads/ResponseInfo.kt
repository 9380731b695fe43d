// Stand-in for Google Mobile Ads' ResponseInfo and AdapterResponseInfo: which mediation source
// served an ad and the response extras.
package com.google.android.gms.ads

import android.os.Bundle

class ResponseInfo(val loadedAdapterResponseInfo: AdapterResponseInfo?, val responseExtras: Bundle)

class AdapterResponseInfo(
    val adSourceName: String,
    val adSourceId: String,
    val adSourceInstanceName: String,
    val adSourceInstanceId: String,
    val adapterClassName: String
)
