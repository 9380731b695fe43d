// Stand-in for an ML Kit component (R8 renamed) holding a lazy Provider of the clock.
package delegate

import app.delegate.ClockProvider
import com.google.firebase.inject.Provider

class ClockProviderHolder(val provider: Provider<ClockProvider>)
