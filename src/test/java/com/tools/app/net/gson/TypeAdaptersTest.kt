/*
 * Parses JSON with IntTypeAdapter and LongTypeAdapter registered, and checks that values which do
 * not fit a field become 0 while later fields still parse. LenientAdaptersTest does the same for
 * the shared GSON on Boolean, BigDecimal, String, Double and Float.
 */
package com.tools.app.net.gson

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class TypeAdaptersTest {
    /**
     * Gson looks adapters up by exact type, and Kotlin's non-null Int and Long fields compile to
     * primitives. Both the boxed and primitive classes are therefore registered.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter())
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
        .registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter())
        .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
        .create()

    /**
     * Defaults of -1 tell a value the adapter set to 0 apart from a field left unset.
     */
    data class Row(val a: Int = -1, val b: Long = -1, val c: Int = -1)

    @Test
    fun lenientNumbersBecomeZeroAndKeepTheReaderInStep() {
        val row = gson.fromJson("""{"a":1.5,"b":"x","c":42}""", Row::class.java)
        // 1.5 is not whole and "x" is not a number, so both become 0. c still reads 42, which
        // shows the reader skipped past the bad values.
        assertEquals(Row(0, 0, 42), row)
        val big = gson.fromJson("""{"a":3000000000,"b":3000000000,"c":[1,2]}""", Row::class.java)
        // 3,000,000,000 is above Int's maximum of 2,147,483,647, so it is 0 as an Int but kept as
        // a Long. An array given for an Int becomes 0.
        assertEquals(Row(0, 3000000000L, 0), big)
    }
}

class LenientAdaptersTest {
    data class Other(
        val flag: Boolean = true, val price: java.math.BigDecimal? = null, val name: String? = null,
        val d: Double = -1.0, val f: Float = -1f, val last: Int = -1
    )

    @Test
    fun unusableValuesBecomeDefaultsAndKeepTheReaderInStep() {
        val gson = com.tools.app.common.GSON
        val a = gson.fromJson("""{"flag":0.5,"price":"abc","name":{"x":[1]},"d":"","f":[1],"last":7}""", Other::class.java)
        /**
         * The unusable price string becomes BigDecimal.ZERO, the object given for a String becomes
         * "", and "" and [1] become 0. last still reads 7.
         */
        assertEquals(Other(true, java.math.BigDecimal.ZERO, "", 0.0, 0f, 7), a)
        val b = gson.fromJson("""{"flag":"yes","price":1.50,"name":12,"d":null,"f":"2.5","last":8}""", Other::class.java)
        /**
         * "yes" reads as false, 1.50 keeps its scale, the number 12 becomes "12", null becomes 0.0
         * instead of the -1 default, and the string "2.5" parses as a Float.
         */
        assertEquals(Other(false, java.math.BigDecimal("1.50"), "12", 0.0, 2.5f, 8), b)
    }
}
