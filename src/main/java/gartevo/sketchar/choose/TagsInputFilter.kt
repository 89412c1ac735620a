/*
 * Rejects any inserted chunk that holds a character other than a letter, digit, comma, space or
 * underscore. Returning "" drops the whole chunk. Returning null keeps the input as typed.
 */
package gartevo.sketchar.choose

import android.text.InputFilter
import android.text.Spanned

class TagsInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        for (i in start until end) {
            if (!Character.isLetterOrDigit(source[i]) && Character.toString(source[i]) != ","
                && Character.toString(source[i]) != " " && Character.toString(source[i]) != "_"
            ) return ""
        }
        return null
    }

}
