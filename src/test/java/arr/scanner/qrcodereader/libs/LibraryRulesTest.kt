/*
 * Plain JVM tests, run without Robolectric, for three library rules.
 * TimeUnitConverter.convertDouble must keep fractions when going to a coarser unit. ObjectPool
 * must hand out its newest entry first and refuse a third entry and an entry it already holds.
 * JsonResponseConverter must read exactly one JSON document from a response body.
 */
package arr.scanner.qrcodereader.libs

import app.converter.json.JsonResponseConverter
import com.google.gson.Gson
import com.google.gson.JsonIOException
import json.JsonFactory
import json.JsonWriterFactory
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pool.ObjectPool
import time.TimeUnit2
import time.TimeUnitConverter

/** Fault-prone rules of the recovered library pieces. */
class LibraryRulesTest {

    @Test
    fun finerToCoarserUnitsDivideInsteadOfTruncating() {
        // 1500 ms becomes exactly 1.5 s with a delta of 0.0, where truncating would give 1.0.
        // Going the other way, 2 s becomes 2000 ms.
        assertEquals(1.5, TimeUnitConverter.convertDouble(1500.0, TimeUnit2.MILLISECONDS, TimeUnit2.SECONDS), 0.0)
        assertEquals(2000.0, TimeUnitConverter.convertDouble(2.0, TimeUnit2.SECONDS, TimeUnit2.MILLISECONDS), 0.0)
    }

    @Test
    fun strictPoolIsLastInFirstOutAndRefusesRepeatsAndOverflow() {
        // With this pool, the first two releases return true and a third returns false.
        val pool = ObjectPool<String>(2, 1)
        // Built from char arrays rather than literals, so each is its own instance and assertSame
        // checks identity.
        val a = String(charArrayOf('a'))
        val b = String(charArrayOf('b'))
        assertTrue(pool.release(a))
        assertTrue(pool.release(b))
        assertFalse(pool.release(String(charArrayOf('c'))))
        // Last in, first out: "b", released second, comes out first.
        assertSame(b, pool.acquire())
        // "a" is still held by the pool, so releasing it again throws IllegalStateException
        // instead of returning false.
        val repeated = runCatching { pool.release(a) }.exceptionOrNull()
        assertTrue(repeated is IllegalStateException)
        assertSame(a, pool.acquire())
    }

    @Test
    fun jsonConverterReadsOneDocumentAndRejectsTrailingContent() {
        val gson = Gson()
        // Built from a Gson-backed JsonFactory and a JsonWriterFactory over Gson's Map adapter.
        val converter = JsonResponseConverter(JsonFactory(gson), JsonWriterFactory(gson.getAdapter(Map::class.java)))
        assertEquals(mapOf("code" to "4006381333931"), converter.convert("""{"code":"4006381333931"}""".toResponseBody()))
        // Two objects in one body must fail with JsonIOException, not return the first object.
        val trailing = runCatching { converter.convert("""{"code":"1"} {"code":"2"}""".toResponseBody()) }.exceptionOrNull()
        assertTrue(trailing is JsonIOException)
    }
}
