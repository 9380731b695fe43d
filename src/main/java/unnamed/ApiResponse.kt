package unnamed

/** The common base of [ApiSuccessResponse] and [ApiErrorResponse]; it has no members. */
abstract class ApiResponse
