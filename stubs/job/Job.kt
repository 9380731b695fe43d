// Stand-ins for a Glide decode job entry (R8 renamed): the source it reads and the pool it uses.
package job

import cache.CachePool

class JobSource(val key: Any?)

class JobEntry(val source: JobSource, val pool: CachePool)
