package com.tools.app.net

import com.tools.app.common.GSON
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

private val jsonType = "application/json; charset=utf-8".toMediaType()

/**
 * The map as a JSON object (nested maps become nested objects).
 */
fun Map<String, Any?>.toJsonRequestBody(): RequestBody = GSON.toJson(this).toRequestBody(jsonType)

/**
 * The map as an application/x-www-form-urlencoded body; null values are left out.
 */
fun Map<String, Any?>.toFormBody(): RequestBody = FormBody.Builder().apply {
    forEach { (k, v) -> if (v != null) add(k, v.toString()) }
}.build()
