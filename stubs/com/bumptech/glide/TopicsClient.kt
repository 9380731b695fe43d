// Stand-in for privacy-sandbox's TopicsManager base (R8 moved under a Glide package name): gets the
// topics for a request.
package com.bumptech.glide

import topics2.TopicsRequest
import topics2.TopicsResult

abstract class TopicsClient {
    abstract suspend fun getTopics(request: TopicsRequest): TopicsResult
}
