// Stand-in for the GMA AdMob adapter's base class AbstractAdViewAdapter (a mediation adapter; the
// app only casts to it when it forwards native ad events to a mediation listener).
package com.google.ads.mediation

import com.google.android.gms.ads.mediation.MediationNativeAdapter

abstract class AbstractAdViewAdapter : MediationNativeAdapter
