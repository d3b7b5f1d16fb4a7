/*
 * Writes a Double under a key and returns the store's Boolean result.
 */
package com.tools.app.common

class DoubleEncoder(private val store: AppPrefs) : (String, Double) -> Boolean {
    override fun invoke(key: String, value: Double) =
        store.getStore().encode(key, value)
}
