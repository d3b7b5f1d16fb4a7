package com.tools.app.net.gson

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class TypeAdaptersTest {
    private val gson = GsonBuilder()
        .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter())
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
        .registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter())
        .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
        .create()

    data class Row(val a: Int = -1, val b: Long = -1, val c: Int = -1)

    @Test
    fun lenientNumbersBecomeZeroAndKeepTheReaderInStep() {
        val row = gson.fromJson("""{"a":1.5,"b":"x","c":42}""", Row::class.java)
        assertEquals(Row(0, 0, 42), row)
        val big = gson.fromJson("""{"a":3000000000,"b":3000000000,"c":[1,2]}""", Row::class.java)
        assertEquals(Row(0, 3000000000L, 0), big)
    }
}
