package gartevo.sketchar.base.response.publications

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One placement entry: its code, a display label and whether it opens a tool.
 */
data class PlacementData(
    @Expose
    @SerializedName("code")
    val code: String?,

    /**
     * Label as raw JSON: either a plain string or an object keyed by
     * language code. Helper [labelFor] handles both.
     */
    @Expose
    @SerializedName("label")
    val label: JsonElement?,

    @Expose
    @SerializedName("opens_tool")
    val opensTool: Boolean?,
) {
    /**
     * Resolve the display string for the requested language code.
     *  - Plain string label -> returned as-is.
     *  - Object label keyed by locale -> returns the matching
     *    locale entry, or `en` fallback, or null.
     */
    fun labelFor(lang: String): String? {
        val raw = label ?: return null
        // JSON null arrives as a JsonNull element, not Kotlin null, and asString on it would
        // throw.
        if (raw.isJsonNull) return null
        // Numbers and booleans come back as their text, e.g. 5 gives "5".
        if (raw.isJsonPrimitive) return raw.asString
        if (raw.isJsonObject) {
            val obj: JsonObject = raw.asJsonObject
            // Non-primitive or null entries are skipped, so lookup falls through to en rather than
            // throwing.
            obj.get(lang)?.takeIf { it.isJsonPrimitive }?.asString
                ?.let { return it }
            obj.get("en")?.takeIf { it.isJsonPrimitive }?.asString
                ?.let { return it }
        }
        // Reached for arrays, or objects with neither entry.
        return null
    }
}
