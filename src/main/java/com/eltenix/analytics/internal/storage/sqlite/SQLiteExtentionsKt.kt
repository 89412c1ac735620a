/*
 * Extensions that turn a list of EventParam, each a name with a typed SqlValue, into two
 * SQLite-ready forms. addValues writes the values into a ContentValues keyed by parameter name,
 * and toStringArray renders the same values as text in list order. Both functions branch on the
 * concrete SqlValue subtype, so a new subtype needs a branch in each. Booleans differ between the
 * two: addValues keeps the Boolean, while toStringArray writes 1 or 0.
 */
package com.eltenix.analytics.internal.storage.sqlite

import android.content.ContentValues
import com.eltenix.analytics.internal.storage.EventParam

/**
 * Mutates the receiver and returns it so the call can be chained; if two params share a name, the
 * later put replaces the earlier one.
 */
internal fun ContentValues.addValues(params: List<EventParam>): ContentValues {
    params.forEach {
        when (it.value) {
            is SqlValue.Int -> {
                this.put(it.name, (it.value as SqlValue.Int).anInt)
            }
            is SqlValue.Long -> {
                this.put(it.name, (it.value as SqlValue.Long).aLong)
            }
            is SqlValue.Double -> {
                this.put(it.name, (it.value as SqlValue.Double).aDouble)
            }
            is SqlValue.Boolean -> {
                this.put(it.name, (it.value as SqlValue.Boolean).aBoolean)
            }
            is SqlValue.String -> {
                this.put(it.name, (it.value as SqlValue.String).string)
            }
            is SqlValue.IntOrNull -> {
                // For the nullable variants a null value is stored as a null entry, which
                // ContentValues passes on as SQL NULL.
                this.put(it.name, (it.value as SqlValue.IntOrNull).anInt)
            }
            is SqlValue.LongOrNull -> {
                this.put(it.name, (it.value as SqlValue.LongOrNull).aLong)
            }
            is SqlValue.DoubleOrNull -> {
                this.put(it.name, (it.value as SqlValue.DoubleOrNull).aDouble)
            }
            is SqlValue.StringOrNull -> {
                this.put(it.name, (it.value as SqlValue.StringOrNull).string)
            }
        }
    }
    return this
}

/**
 * The result keeps the list order, so element i is the text of params[i]; an empty list yields an
 * empty array.
 */
internal fun List<EventParam>.toStringArray(): Array<String> {
    val list: ArrayList<String> = ArrayList()
    this.forEach {
        when (it.value) {
            is SqlValue.Int -> {
                list.add((it.value as SqlValue.Int).anInt.toString())
            }
            is SqlValue.Long -> {
                list.add((it.value as SqlValue.Long).aLong.toString())
            }
            is SqlValue.Double -> {
                // Numbers use Kotlin toString, so Int 42 gives 42 and Double 1.5 gives 1.5.
                list.add((it.value as SqlValue.Double).aDouble.toString())
            }
            is SqlValue.Boolean -> {
                // Booleans are stored as 1/0
                if ((it.value as SqlValue.Boolean).aBoolean) {
                    list.add("1")
                } else {
                    list.add("0")
                }
            }
            is SqlValue.String -> {
                list.add((it.value as SqlValue.String).string)
            }
            is SqlValue.IntOrNull -> {
                list.add((it.value as SqlValue.IntOrNull).anInt.toString())
            }
            is SqlValue.LongOrNull -> {
                list.add((it.value as SqlValue.LongOrNull).aLong.toString())
            }
            is SqlValue.DoubleOrNull -> {
                list.add((it.value as SqlValue.DoubleOrNull).aDouble.toString())
            }
            is SqlValue.StringOrNull -> {
                list.add((it.value as SqlValue.StringOrNull).string.toString())
            }
        }
    }

    return list.toTypedArray()
}
