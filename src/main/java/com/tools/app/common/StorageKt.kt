package com.tools.app.common

/**
 * A null defaultValue makes a missing key read as false. The int, long and string helpers below
 * fall back to 0, 0L and "" in the same way.
 */
fun AppPrefs.boolProperty(
    key: String? = null,
    defaultValue: Boolean? = null
) = ReadWriteDelegate(key, decoder = { getStore().decodeBool(it, defaultValue?: false) }, encoder = { k, v ->getStore().encode(k, v) }
)

fun AppPrefs.intProperty(
    key: String? = null,
    defaultValue: Int? = null,
) = ReadWriteDelegate(key, decoder = { getStore().decodeInt(it, defaultValue?: 0) }, encoder = { k, v ->getStore().encode(k, v)}
)

fun AppPrefs.longProperty(
    key: String? = null,
    defaultValue: Long? = null,
) = ReadWriteDelegate(key, decoder = { getStore().decodeLong(it, defaultValue?: 0L) }, encoder = { k, v ->getStore().encode(k, v)}
)

fun AppPrefs.stringProperty(
    key: String? = null,
    defaultValue: String? = null
) = ReadWriteDelegate(key, decoder = { getStore().decodeString(it, defaultValue?: "") }, encoder = {k, v -> getStore().encode(k, v) }
)
