// Stand-ins for privacy-sandbox's TopicsManager implementations as the renamed client calls them
// (z = getTopics): the extension-5 form records observations (topics2.TopicsService), the
// extension-4 form asks with the SDK name only (topics2.BaseTopicsService's default request).
package topicsapi

import android.adservices.topics.TopicsManager
import topics2.BaseTopicsService
import topics2.TopicsResult
import topics2.TopicsService

typealias TopicsRequest = topics2.TopicsRequest

abstract class TopicsManagerWrapper {
    abstract suspend fun z(request: TopicsRequest): TopicsResult
}

class TopicsManagerV5(manager: TopicsManager) : TopicsManagerWrapper() {
    private val service = TopicsService(manager)

    override suspend fun z(request: TopicsRequest): TopicsResult = service.getTopics(request)
}

class TopicsManagerV4(manager: TopicsManager) : TopicsManagerWrapper() {
    private val service = object : BaseTopicsService(manager) {}

    override suspend fun z(request: TopicsRequest): TopicsResult = service.getTopics(request)
}
