/*
 * Failure variant of ApiResponse that carries only an error message; equality, hashing and
 * toString depend on that message alone.
 */
package unnamed


class ApiErrorResponse(val errorMessage: String) : ApiResponse() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiErrorResponse) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    override fun hashCode(): Int = errorMessage.hashCode()
    override fun toString(): String = "ApiErrorResponse(errorMessage=$errorMessage)"
}
