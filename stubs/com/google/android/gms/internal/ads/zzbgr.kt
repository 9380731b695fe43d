// Stand-in for GMA's internal custom-template native ad (R8 name zzbgr); only passed along.
package com.google.android.gms.internal.ads

interface zzbgr
