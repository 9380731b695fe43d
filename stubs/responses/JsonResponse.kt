// Stand-in name for OkHttp's ResponseBody (renamed by R8): the served okhttp3.ResponseBody.
package responses

typealias JsonResponse = okhttp3.ResponseBody
