/*
 * Reads a string set for a key, using a new empty mutable set when no default is given.
 */
package com.tools.app.common

class StringSetDecoder(
    private val store: AppPrefs,
    private val defaultValue: Set<String>?
) : (String) -> Set<String> {
    override fun invoke(key: String) =
        store.getStore().decodeStringSet(key, defaultValue ?: mutableSetOf())
}
