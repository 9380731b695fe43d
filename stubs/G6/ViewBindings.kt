// Stand-in for the empty base class R8 merged under this name (the sealed API-response base of
// unnamed.ApiSuccessResponse / ApiErrorResponse): no members are called on it.
package G6

abstract class ViewBindings
