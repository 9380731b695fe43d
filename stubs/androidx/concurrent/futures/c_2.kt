// Stand-in for R8's renamed copy of what koin-android's androidApplication() throws when no
// Application is registered: builds the served MissingAndroidContextException with its message.
package androidx.concurrent.futures

import org.koin.android.error.MissingAndroidContextException

fun c_2(): MissingAndroidContextException = MissingAndroidContextException(
    "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration."
)
