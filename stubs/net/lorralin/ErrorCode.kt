// Stand-in name for OkHttp's HTTP/2 ErrorCode (R8 renamed): the served okhttp3.internal.http2.ErrorCode.
package net.lorralin

typealias ErrorCode = okhttp3.internal.http2.ErrorCode
