package com.tools.app.db

/**
 * The data of the server's supported-languages answer. Null when the key is missing.
 */
class LanguageListResponse(val languages: List<LanguageConfig>? = null)
