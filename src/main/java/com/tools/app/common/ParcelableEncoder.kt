/*
 * Writes a possibly null Parcelable under a key and returns the store's Boolean result.
 */
package com.tools.app.common

import android.os.Parcelable

class ParcelableEncoder(private val store: AppPrefs) : (String, Parcelable?) -> Boolean {
    override fun invoke(key: String, value: Parcelable?) =
        store.getStore().encode(key, value)
}
