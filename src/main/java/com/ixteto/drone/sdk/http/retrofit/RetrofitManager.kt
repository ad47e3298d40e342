/*
 * Builds one shared Retrofit client for the SDK's HTTP calls. It parses leniently with Gson,
 * returns RxJava2 call types and sends requests through an OkHttp client that has fixed timeouts
 * and DecryptInterceptor. The first read of instance runs init, so retrofit is already set before
 * any caller can use it. The interceptor rewrites only the responses of the two no-fly-zone
 * endpoints and passes all others through unchanged.
 */
package com.ixteto.drone.sdk.http.retrofit

import com.ixteto.drone.sdk.http.util.AESUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager private constructor() {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so the constructor and its client setup run once
         * per process, even when instance is first read from several threads.
         */
        private val instanceDelegate: Lazy<RetrofitManager> = lazy { RetrofitManager() }
        val instance: RetrofitManager by instanceDelegate
    }

    /**
     * All timeouts are in seconds: reads and connects give up after 10 s, and writes after 30 s.
     */
    private val readTimeout = 10L
    private val connectTimeout = 10L
    private val writeTimeOut =30L
    private val tag = "RetrofitManager"

    lateinit var retrofit: Retrofit
        private set

    init {
        val gson: Gson = GsonBuilder().setLenient().create() //宽松解析模式
        val builder = OkHttpClient.Builder()
        val okHttpClient = builder
                .readTimeout(readTimeout, TimeUnit.SECONDS) //设置读取超时时间
                .connectTimeout(connectTimeout, TimeUnit.SECONDS) // 连接超时时间
                .addInterceptor(DecryptInterceptor())
                .writeTimeout(writeTimeOut,TimeUnit.SECONDS)
                .build()
        retrofit = Retrofit
                .Builder()
                .baseUrl("https://app.vendor.example")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
    }

    /**
     * Decrypts the bodies of the no-fly-zone data responses.
     */
    class DecryptInterceptor : Interceptor {
        /**
         * Proceeds with the request first, then matches the whole URL text by substring, so the
         * same path with a query string also matches.
         */
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val originalResponse = chain.proceed(request)
            val url = request.url.toString()
            if (url.contains("/personal_center/index.php/Utils/fetchNfzData") || url.contains("/personal_center/index.php/Utils/fetchTempNfzData")) {
                val body = originalResponse.body
                var result: String
                // string() consumes the body, so the decrypted text must go into a rebuilt
                // response. That response is labelled text/plain whatever the server sent. A null
                // body skips this block and the original response is returned.
                body?.run {
                    result = AESUtils.decrypt2(body.string(),"NFZ_DATA_AES_KEY_PLACEHOLDER")
                    val newBody = result.toResponseBody("text/plain".toMediaType())
                    return originalResponse.newBuilder()
                            .body(newBody)
                            .build()

                }

            }
            return originalResponse
        }
    }
}
