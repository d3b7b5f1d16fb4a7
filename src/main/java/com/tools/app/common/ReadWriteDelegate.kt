/*
 * Property delegate that reads through decode and writes through encode. The key is propertyName
 * or, when that is null, the property's own name; the Boolean that encode returns is discarded.
 */
package com.tools.app.common

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ReadWriteDelegate<V>(
    private val propertyName: String?,
    private val decode: (key: String) -> V,
    private val encode: (key: String, value: V) -> Boolean

) : ReadWriteProperty<Any, V> {
    override fun getValue(thisRef: Any, property: KProperty<*>): V = decode(propertyName ?: property.name)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        encode(propertyName ?: property.name, value)

    }
}
