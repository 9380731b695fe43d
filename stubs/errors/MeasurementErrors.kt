// Stand-in for privacy-sandbox's outlined errors (R8 renamed): the web registrations and deletion
// that this client does not forward to the platform fail with UnsupportedOperationException.
package errors

object MeasurementErrors {
    @JvmStatic
    fun webSourceFailure(): Nothing = throw UnsupportedOperationException("registerWebSource is not supported")

    @JvmStatic
    fun webTriggerFailure(): Nothing = throw UnsupportedOperationException("registerWebTrigger is not supported")

    @JvmStatic
    fun deletionFailure(): Nothing = throw UnsupportedOperationException("deleteRegistrations is not supported")
}
