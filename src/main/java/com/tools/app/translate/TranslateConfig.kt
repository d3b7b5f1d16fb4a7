/*
 * Default capture settings: mode 0 is single image, mode 1 is multi image, and both indexes map to
 * the same type name.
 */
package com.tools.app.translate

import com.tools.app.R

open class TranslateConfig(tag: String): TagBase(tag) {

    private val typeNames = listOf(
        "TRANSLATE",
        "TRANSLATE",
    )

    open fun getDefaultCaptureMode(): Int = 0

    open fun getCaptureModes(): List<Int> {
        return listOf(
            R.string.capture_mode_single,      // 单张模式
            R.string.capture_mode_multi // 多张模式
        )
    }

    open fun isMultiMode(type: Int): Boolean = type == 1

    /**
     * Only 0 and 1 are valid indexes; any other throws IndexOutOfBoundsException.
     */
    open fun getTypeName(type: Int): String = typeNames[type]
}
