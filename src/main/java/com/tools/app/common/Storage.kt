/*
 * Builds ReadWriteDelegate instances on AppPrefs for Boolean, Int, Long and String values. Reads
 * go through the store's decode call, which replaces a null default with false, 0, 0L or an empty
 * string. Writes go straight back through encode. The key is passed on unchanged, even when it is
 * null.
 */
package com.tools.app.common

fun AppPrefs.boolPref(
    key: String? = null,
    defaultValue: Boolean? = null
) = ReadWriteDelegate(key, decode = { getStore().decodeBool(it, defaultValue?: false) }, encode = { k, v ->getStore().encode(k, v) }
)

fun AppPrefs.intPref(
    key: String? = null,
    defaultValue: Int? = null,
) = ReadWriteDelegate(key, decode = { getStore().decodeInt(it, defaultValue?: 0) }, encode = { k, v ->getStore().encode(k, v)}
)

fun AppPrefs.longPref(
    key: String? = null,
    defaultValue: Long? = null,
) = ReadWriteDelegate(key, decode = { getStore().decodeLong(it, defaultValue?: 0L) }, encode = { k, v ->getStore().encode(k, v)}
)

fun AppPrefs.stringPref(
    key: String? = null,
    defaultValue: String? = null
) = ReadWriteDelegate(key, decode = { getStore().decodeString(it, defaultValue?: "") }, encode = {k, v -> getStore().encode(k, v) }
)
