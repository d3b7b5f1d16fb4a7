package com.tools.app.db

import androidx.room.TypeConverter

/**
 * Translate.favoriteGroups is stored as comma-separated ids, e.g. {3, 12} as "3,12", the form that
 * TranslateDao's group queries match against.
 */
class Converters {
    @TypeConverter
    fun fromIntSet(set: MutableSet<Int>): String = set.joinToString(",")

    /**
     * Blank or non-numeric parts are skipped, so "" gives an empty set.
     */
    @TypeConverter
    fun toIntSet(value: String): MutableSet<Int> = value.split(",").mapNotNull { it.trim().toIntOrNull() }.toMutableSet()
}
