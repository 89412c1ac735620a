/*
 * Turns a nullable List<Long> into JSON text and back so Room can keep it in one column, and null
 * maps to null both ways.
 */
package gartevo.sketchar.database.table.room.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converters {
    @TypeConverter
    fun fromList(list: List<Long>?): String? {
        if (list == null) {
            return null
        }
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun fromString(value: String?): List<Long>? {
        if (value == null) {
            return null
        }
        // TypeToken keeps List<Long> past type erasure.
        val listType = object : TypeToken<List<Long>>() {}.type
        return Gson().fromJson(value, listType)
    }
}
