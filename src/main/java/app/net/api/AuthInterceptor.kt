package app.net.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Shared interceptor of the concept service's client: every request asks for JSON. The service key
 * is a hidden string that is not decoded here, so no key header is added.
 */
object AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build())
}
