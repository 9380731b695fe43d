// Stand-in for Firebase Analytics' Kotlin extension `Firebase.analytics`: the same instance
// FirebaseAnalytics.getInstance gives, which logs nothing outward.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.shared
