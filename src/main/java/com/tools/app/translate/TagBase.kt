/*
 * Base type that keeps a tag string private to itself.
 */
package com.tools.app.translate

open class TagBase(private val tag: String)
