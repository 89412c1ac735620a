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
