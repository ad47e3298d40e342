/*
 * Tests OkHttpManager against a JDK HttpServer on a loopback port. /hello echoes the query and
 * method, and /missing answers 404 with no body. One test covers an asynchronous GET with form
 * parameters, a GET that fails with HttpResponseException, a blocking POST, and a download into a
 * file. The server starts when the test instance is built and stops after each test.
 */
package com.ixteto.drone.sdk.http

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The SDK's HTTP client against a local server: callbacks, status errors, the blocking form and
 * a download into a file.
 */
@RunWith(RobolectricTestRunner::class)
class OkHttpManagerTest {

    /**
     * Port 0 lets the system choose a free port, which base reads back from the server's address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/hello") { ex ->
            val query = ex.requestURI.query ?: ""
            // A GET with a=1 yields "hello a=1 GET". A POST without a query yields "hello  POST",
            // with two spaces around the empty query.
            val body = "hello $query ${ex.requestMethod}".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        createContext("/missing") { ex ->
            ex.sendResponseHeaders(404, -1)
            ex.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun requestsReachTheServerAndReportTheirOutcome() {
        BaseRequest.init(RuntimeEnvironment.getApplication())
        // Capacity 2, one outcome per asynchronous request. Each request's outcome is polled
        // before the next request starts.
        val results = ArrayBlockingQueue<Any>(2)
        val callback = object : ResponseCallBack<String>() {
            override fun onSuccess(response: String) {
                results.add(response)
            }

            override fun onFailure(e: Throwable) {
                results.add(e)
            }
        }
        val params = FormParams().apply { addForm("a", "1") }
        OkHttpManager.get().get("$base/hello", null, params, callback)
        assertEquals("hello a=1 GET", results.poll(5, TimeUnit.SECONDS))
        OkHttpManager.get().get("$base/missing", Headers().apply { put("X-Test", "1") }, callback)
        // The 404 must reach onFailure as an HttpResponseException carrying that code.
        assertEquals(404, (results.poll(5, TimeUnit.SECONDS) as HttpResponseException).code)

        assertEquals("hello  POST", OkHttpManager.get().postNotCallback("$base/hello", null, FormParams()))

        val target = File(RuntimeEnvironment.getApplication().cacheDir, "dl/hello.txt")
        val files = ArrayBlockingQueue<File>(1)
        OkHttpManager.getDownloadManager().download("$base/hello", target.path, false, object : ResponseCallBack<File>() {
            override fun onSuccess(response: File) {
                files.add(response)
            }

            // A failed download adds nothing, so poll returns null after 5 seconds and the !!
            // below fails the test.
            override fun onFailure(e: Throwable) {
            }
        })
        assertTrue(files.poll(5, TimeUnit.SECONDS)!!.readText().startsWith("hello"))
    }
}
