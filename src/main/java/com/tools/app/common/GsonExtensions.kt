/*
 * Provides one shared Gson instance, built on first access of GSON. It registers the project's
 * adapters for Int, Double, Float, BigDecimal, Boolean, Long and String, and turns off HTML
 * escaping so that characters such as < and & are written unchanged.
 */
package com.tools.app.common

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tools.app.net.gson.BigDecimalTypeAdapter
import com.tools.app.net.gson.BooleanTypeAdapter
import com.tools.app.net.gson.DoubleTypeAdapter
import com.tools.app.net.gson.FloatTypeAdapter
import com.tools.app.net.gson.IntTypeAdapter
import com.tools.app.net.gson.LongTypeAdapter
import com.tools.app.net.gson.StringTypeAdapter
import java.math.BigDecimal

/**
 * Kotlin's lazy synchronizes by default, so concurrent first reads still build only one instance.
 */
private val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapter(Int::class.java, IntTypeAdapter())
            .registerTypeAdapter(Double::class.java, DoubleTypeAdapter())
            .registerTypeAdapter(Float::class.java, FloatTypeAdapter())
            .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
            .registerTypeAdapter(Boolean::class.java, BooleanTypeAdapter())
            .registerTypeAdapter(Long::class.java, LongTypeAdapter())
            .registerTypeAdapter(String::class.java, StringTypeAdapter())
            .disableHtmlEscaping()
            .create()
    }

val GSON: Gson by gsonLazy
