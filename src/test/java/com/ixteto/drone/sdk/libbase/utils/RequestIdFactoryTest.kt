package com.ixteto.drone.sdk.libbase.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The file numbers of album downloads: the album's tiles ask for their thumbnails on several
 * threads at once, and a download whose number another already holds is cancelled by the protocol.
 */
class RequestIdFactoryTest {

    @Test
    fun fileNumbersTakenAtOnceOnSeveralThreadsAreAllDifferent() {
        val numbers = ConcurrentHashMap.newKeySet<Int>()
        val threads = Executors.newFixedThreadPool(8)
        repeat(8) { threads.execute { repeat(20000) { numbers.add(RequestIdFactory.createFileNo()) } } }
        threads.shutdown()
        threads.awaitTermination(60, TimeUnit.SECONDS)
        assertEquals(8 * 20000, numbers.size)
    }
}
