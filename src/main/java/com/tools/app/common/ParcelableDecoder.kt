/*
 * Reads a Parcelable stored under a key, passing the Parcelable base class as the type to decode.
 */
package com.tools.app.common

import android.os.Parcelable

class ParcelableDecoder(private val store: AppPrefs) : (String) -> Parcelable? {
    override fun invoke(key: String) =
        store.getStore().decodeParcelable<Parcelable>(key, Parcelable::class.java)
}
