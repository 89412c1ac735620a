package gartevo.sketchar.choose

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps tags in "a, b, c" form. Checks look at the whole text but only the end is rewritten.
 */
class TagsTextWatcher : TextWatcher {
    private var isDeleting: Boolean = false
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // after == 0 means the change only removed text.
        isDeleting = after == 0
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Editing s here re-runs this watcher, so each rewrite must leave text no rule matches again.
     * Example: "cat " becomes "cat, ".
     */
    override fun afterTextChanged(s: Editable?) {
        //два пробела или две запятые подряд - убираем последний символ
        if (s != null && (s.contains("  ") || s.contains(",,"))) s.replace(s.lastIndex, s.length, "")

        //повторная запятая с пробелом или запятая с пробелом в начале - убираем два последних символа
        else if (s != null && (s.contains(", , ") || s.startsWith(", "))) s.replace(s.lastIndex - 1, s.length, "")

        //пробел без запятой или запятая без пробела заменяем на ", " - кроме случаев удаления
        else if (s != null && !s.contains(", ") && s.contains(" ")) s.replace(
            s.lastIndex,
            s.length,
            ", "
        )
        else if (s != null && !s.contains(", ") && s.contains(",") && !isDeleting) s.replace(
            s.lastIndex,
            s.length,
            ", "
        )
        else if (s != null && s.endsWith(",") && isDeleting) s.replace(s.lastIndex, s.length, "")
    }
}
