// Stand-in for GMA's MediationNativeAdapter marker interface (a mediation adapter serving native ads).
package com.google.android.gms.ads.mediation

interface MediationNativeAdapter
