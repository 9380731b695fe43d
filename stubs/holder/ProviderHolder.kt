// Stand-in for an ML Kit component (R8 renamed) holding a lazy Provider of the ProviderCache.
package holder

import cache.ProviderCache
import com.google.firebase.inject.Provider

class ProviderHolder(val provider: Provider<ProviderCache>)
