// Stand-ins for privacy-sandbox's Topic (taxonomy version, model version, topic id) and the
// platform GetTopicsRequest builder under the names the recovered service uses.
package topics2

import android.adservices.topics.GetTopicsRequest

data class TopicData(val taxonomyVersion: Long, val modelVersion: Long, val topicId: Int)

object TopicsRequestBuilder {
    @JvmStatic
    fun builder(): GetTopicsRequest.Builder = GetTopicsRequest.Builder()
}
