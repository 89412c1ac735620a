/*
 * Keeps typed input formatted as a comma-separated list by editing the end of the text after every
 * change.
 */
package gartevo.sketchar.profile.albums

import android.text.Editable
import android.text.TextWatcher

class SeparatorTextWatcher: TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        editable ?: return
        // Drops a doubled space or a typed comma, turns a single trailing space into ", "
        if (editable.endsWith("  ") || editable.endsWith(",")) {
            // Each replace fires this watcher again; the text then ends in a form neither branch
            // matches, so the edits stop.
            editable.replace(editable.lastIndex, editable.length, "")
        }
        else if (!editable.endsWith(", ") && editable.endsWith(" ")) {
            // For example, "cat " becomes "cat, ", while "cat, " is left alone because it already
            // ends with ", ".
            editable.replace(editable.lastIndex, editable.length, ", ")
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
