package topics2

import java.util.Objects

/**
 * The response received from calling
 * [android.adservices.topics.TopicsManager#getTopics].
 */
class TopicsResult(

    /**
     * Get topics to be returned.
     */
    val topics: List<TopicData>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsResult) return false

        // Order is ignored: lists of equal size holding the same set of topics compare equal.
        return if (topics.size != other.topics.size) false else HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int {
        // Hashed as a set, like equals, so equal results in another order hash alike.
        return Objects.hash(HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }

}
