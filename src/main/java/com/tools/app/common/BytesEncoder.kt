/*
 * Writes a possibly null byte array under a key and returns the store's Boolean result.
 */
package com.tools.app.common

class BytesEncoder(private val store: AppPrefs) : (String, ByteArray?) -> Boolean {
    override fun invoke(key: String, value: ByteArray?) = store.getStore().encode(key, value)
}
