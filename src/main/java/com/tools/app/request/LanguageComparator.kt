/*
 * Compares Language values by their zh text using the Collator; a null language or zh counts as an
 * empty string.
 */
package com.tools.app.request

import com.tools.app.db.Language
import java.text.Collator

internal fun languageComparator(collator: Collator) = { a: Language?, b: Language? ->
    val aZh = a?.zh ?: ""
    val bZh = b?.zh ?: ""
    collator.compare(aZh, bZh)
}
