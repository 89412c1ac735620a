/*
 * A Gson type token that carries the generic type MutableMap<String, Long> for deserialization.
 */
package gartevo.sketchar.brush.helper

import com.google.gson.reflect.TypeToken

class StringLongMapTypeToken : TypeToken<MutableMap<String, Long>>()
