// Stand-in for Glide's array pool (R8 renamed) that a job entry decodes with.
package cache

class CachePool(val maxSize: Int = 4 * 1024 * 1024)
