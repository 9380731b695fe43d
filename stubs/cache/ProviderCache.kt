// Stand-in for an ML Kit component (R8 renamed) built over the session provider.
package cache

import app.delegate.SessionProvider

class ProviderCache(val sessionProvider: SessionProvider)
