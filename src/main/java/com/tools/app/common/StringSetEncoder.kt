/*
 * Writes a possibly null string set under a key and returns the store's result.
 */
package com.tools.app.common

class StringSetEncoder(private val store: AppPrefs) : (String, Set<String>?) -> Boolean {
    override fun invoke(key: String, value: Set<String>?) = store.getStore().encode(key, value)
}
