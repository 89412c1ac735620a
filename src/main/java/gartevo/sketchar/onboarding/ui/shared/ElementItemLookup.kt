package gartevo.sketchar.onboarding.ui.shared

// Content type per item; all rows share the same (null) type.
internal fun elementItemLookup(
    items: List<Any>
): (Int) -> Any? {
    // Reading the item throws on an out-of-range index. Every row gets the null content type.
    return { index: Int ->
        items[index]
        null
    }
}
