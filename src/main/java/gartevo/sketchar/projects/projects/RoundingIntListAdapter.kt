package gartevo.sketchar.projects.projects

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads lists of ints while tolerating fractional JSON numbers, which are rounded to the nearest
 * int. write() emits whole numbers.
 */
class RoundingIntListAdapter : TypeAdapter<ArrayList<Int>?>() {
    override fun read(reader: JsonReader): ArrayList<Int>? {
        // JSON null yields a null list, not an empty one.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val list = ArrayList<Int>()
        reader.beginArray()
        // Math.round sends halves up: 2.5 gives 3, -2.5 gives -2. The Long result is cut to Int by
        // toInt.
        while (reader.hasNext()) list.add(Math.round(reader.nextDouble()).toInt())
        reader.endArray()
        return list
    }

    override fun write(out: JsonWriter, value: ArrayList<Int>?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginArray()
        value.forEach {
            out.value(it)
        }
        out.endArray()
    }
}
