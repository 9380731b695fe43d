package topics2

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import androidx.core.os.asOutcomeReceiver

import com.bumptech.glide.TopicsClient

import kotlinx.coroutines.suspendCancellableCoroutine

abstract class BaseTopicsService(private val manager: TopicsManager) : TopicsClient() {

  /**
   * Kotlin-first suspend API for fetching topics.
   * Creates a [GetTopicsRequest] via [buildRequest], then calls [TopicsManager.getTopics].
   */

  protected suspend fun fetchTopics(request: TopicsRequest): TopicsResult {
    val topicsRequest = buildRequest(request)
    // Runnable::run invokes the callback on whichever thread the manager uses. The receiver
    // resumes with the response or throws the reported error.
    val topics: GetTopicsResponse = suspendCancellableCoroutine { cont ->
      manager.getTopics(
        topicsRequest,
        Runnable::run,
        cont.asOutcomeReceiver()
      )
    }


    val parsed: List<TopicData> = buildList {
      // Keeps each topic's taxonomy version, model version and id, in platform order.
      addAll(topics.topics.map { TopicData(it.taxonomyVersion, it.modelVersion, it.topicId) })
    }

    return TopicsResult(parsed)
  }

  /**
   * Subclasses can override to customize the underlying [GetTopicsRequest].
   * By default, only the ads SDK name is set.
   */
  open fun buildRequest(request: TopicsRequest): GetTopicsRequest =
    TopicsRequestBuilder.builder()
      .setAdsSdkName(request.adsSdkName)
      .build()

  /**
   * Always goes through fetchTopics, so any buildRequest override takes effect.
   */
  override suspend fun getTopics(request: TopicsRequest): TopicsResult {
    return fetchTopics(request)
  }
}
