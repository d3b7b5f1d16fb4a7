/*
 * Describes MutableList of clazz as a reflective ParameterizedType, for code that needs a list's
 * element type at runtime; the raw type is java.util.List.
 */
package com.tools.app.common

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedListType(private val clazz: Class<*>) : ParameterizedType {

    override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)

    override fun getOwnerType(): Type? = null

    override fun getRawType(): Type = MutableList::class.java
}
