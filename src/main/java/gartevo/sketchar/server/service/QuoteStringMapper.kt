/*
 * Turns a string into a quoted, escaped JSON string literal using the shared Gson instance.
 */
package gartevo.sketchar.server.service

internal object QuoteStringMapper : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence = ServiceGenerator.gson.toJson(value)
}
