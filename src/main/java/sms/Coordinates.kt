package sms

/** A parsed SMS target: number and message (sms:, mms:, smsto:). */
class Coordinates(val number: String?, val message: String?) {
    /**
     * Function forms of the fields; either may be null when the code omits it.
     */
    fun number(): String? = number
    fun message(): String? = message
}
