/*
 * Reads a Float for a key from the store, using 0f when no default is given.
 */
package com.tools.app.common

class FloatDecoder(
    private val store: AppPrefs,
    private val defaultValue: Float?
) : (String) -> Float {
    override fun invoke(key: String) = store.getStore().decodeFloat(key, defaultValue ?: 0f)
}
