package gartevo.sketchar.explorev3.source

// Returns at most the first ten elements
fun <T> ArrayList<T>.takeTopTen() : List<T> {
    // lastIndex >= 10 means more than ten items; subList is a view.
    return if (lastIndex >= 10) {
        this.subList(0, 10)
    } else if (lastIndex >= 0) {
        this.subList(0, size)
    } else {
        emptyList()
    }
}

object ListSlicer {
    fun <T> takeTopTen(list: List<T>): List<T> = ArrayList(list).takeTopTen()
}

// Same clamping as collab's List.safeSubList, in the call form the contest sources use
fun <E> safeSubList(list: List<E>, start: Int, end: Int): List<E> = when {
    list.lastIndex >= end -> list.subList(start, end)
    list.lastIndex >= start -> list.subList(start, list.size)
    else -> listOf()
}
