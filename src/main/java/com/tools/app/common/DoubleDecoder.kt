/*
 * Reads a Double for a key from the store, using 0.0 when no default is given.
 */
package com.tools.app.common

class DoubleDecoder(
    private val store: AppPrefs,
    private val defaultValue: Double?
) : (String) -> Double {
    override fun invoke(key: String) = store.getStore().decodeDouble(key, defaultValue ?: 0.0)
}
