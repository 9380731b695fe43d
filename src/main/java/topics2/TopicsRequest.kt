package topics2

/**
 * Represents a Topics request to the system service.
 */
class TopicsRequest(

    /**
     * The name to identify the Ads SDK.
     */
    val adsSdkName: String,

    /**
     * Whether the call should record a topics observation for the caller.
     */
   val shouldRecordObservation: Boolean
) {

    /**
     * Both fields take part, so the same SDK name with a different observation flag is a different
     * request.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsRequest) return false

        return adsSdkName == other.adsSdkName &&
                shouldRecordObservation == other.shouldRecordObservation
    }

    /**
     * Hashes the same two fields that equals compares, so equal requests always hash alike.
     */
    override fun hashCode(): Int {
        var result = adsSdkName.hashCode()
        result = 31 * result + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
