/*
 * Writes a Float under a key and returns the store's Boolean result.
 */
package com.tools.app.common

class FloatEncoder(private val store: AppPrefs) : (String, Float) -> Boolean {
    override fun invoke(key: String, value: Float) =
        store.getStore().encode(key, value)
}
