/*
 * Lets Room store a List<Long> column as a Gson JSON string and read it back, with null passing
 * through as null in both directions.
 */
package gartevo.sketchar.base.table.room.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class Converters {
    @TypeConverter
    fun fromList(families: List<Long>?): String? {
        if (families == null) {
            return null
        }
        val gson = Gson()
        return gson.toJson(families)
    }

    @TypeConverter
    fun fromString(memberList: String?): List<Long>? {
        if (memberList == null) {
            return null
        }
        // The TypeToken keeps the element type so Gson yields longs, turning "[1,2]" into a list
        // of 1L and 2L.
        val type: Type = object : TypeToken<List<Long?>?>() {}.getType()
        val gson = Gson()
        return gson.fromJson<List<Long>>(memberList, type)
    }
}
