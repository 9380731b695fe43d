// Stand-ins for cameraview's filter.Filter and filter.BaseFilter (renamed): a filter and the size
// it draws at; filters are copied through their public no-argument constructor.
package filter

import geometry.Dimensions

interface Filter

open class BaseFilter : Filter {
    @JvmField var size: Dimensions? = null
}
