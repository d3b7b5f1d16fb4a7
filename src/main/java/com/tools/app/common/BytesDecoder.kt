/*
 * Reads bytes for a key from the AppPrefs store, using an empty array when no default is given.
 */
package com.tools.app.common

class BytesDecoder(
    private val store: AppPrefs,
    private val defaultValue: ByteArray?
) : (String) -> ByteArray? {
    override fun invoke(key: String) = store.getStore().decodeBytes(key, defaultValue ?: byteArrayOf())
}
