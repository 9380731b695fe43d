// Stand-in for an ML Kit component (R8 renamed) gathering every registered ProviderHolder.
package di.holder

import holder.ProviderHolder

class StorageHolder(val holders: Set<ProviderHolder>)
