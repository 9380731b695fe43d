/*
 * Overrides request building so the request also carries the caller's record-observation flag,
 * while fetching stays inherited.
 */
package topics2

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class TopicsService(manager: TopicsManager) : BaseTopicsService(manager) {
  override fun buildRequest(request: TopicsRequest): GetTopicsRequest {
    return TopicsRequestBuilder.builder()
      .setAdsSdkName(request.adsSdkName)
      .setShouldRecordObservation(request.shouldRecordObservation)
      .build()
  }
}
