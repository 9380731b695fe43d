/*
 * Turns a Retrofit response or a thrown error into one of three result classes, so callers branch
 * on the subclass rather than on status codes or exceptions.
 */
package app.database

import retrofit2.Response

/** A product API answer: a body, an empty answer (204 or no body), or an error. */
sealed class ApiResponse<T> {
    companion object {
        fun <T> create(response: Response<T>): ApiResponse<T> {
            if (!response.isSuccessful) {
                // An error body of "" counts as none, so the HTTP status message is used instead.
                return ApiErrorResponse(response.errorBody()?.string()?.ifEmpty { null } ?: response.message())
            }
            val body = response.body()
            return if (body == null || response.code() == 204) ApiEmptyResponse() else ApiSuccessResponse(body)
        }

        fun <T> create(error: Throwable): ApiErrorResponse<T> = ApiErrorResponse(error.message ?: "unknown error")
    }
}

class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
class ApiEmptyResponse<T> : ApiResponse<T>()
class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
