// Stand-in for Firebase's inject.Provider (not served): gives its value when asked.
package com.google.firebase.inject

fun interface Provider<T> {
    fun get(): T
}
