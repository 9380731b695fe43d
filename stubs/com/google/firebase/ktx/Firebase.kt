// Stand-in for Firebase's Kotlin entry object `Firebase` (extension values hang off it).
package com.google.firebase.ktx

object Firebase
