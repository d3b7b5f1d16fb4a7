/*
 * Reports a raw List type with no owner type and a single null type argument.
 */
package com.google.android.extra

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class ParameterizedTypeImpl : ParameterizedType {
    override fun getRawType(): Type = List::class.java

    override fun getOwnerType(): Type? = null

    override fun getActualTypeArguments(): Array<Type?> = arrayOf(null)
}
