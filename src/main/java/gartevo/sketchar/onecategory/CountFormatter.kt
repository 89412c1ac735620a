/*
 * Holds intent extra keys and sort-order values for the contest screens, and turns counts into
 * short labels with a K suffix.
 */
package gartevo.sketchar.onecategory

object CountFormatter {

    const val EXTRA_CONTEST_ID = "contest_id"
    const val EXTRA_CONTEST_ENTRY_ID = "contest_entry_id"
    const val EXTRA_OPEN_LIKES = "contest_entry_open_likes"

    const val SORTBY_LIKES = "-likes"
    const val SORTBY_CREATEDAT = "-created_at"
    const val SORTBY_PUBLISHEDAT = "-published_at"

    /**
     * null gives "0", and 1000 stays "1000" because the test is strictly greater. 1500 splits into
     * "1" and "5", giving "1,5K". 1050 has a hundreds digit of "0", giving "1K". 12345 gives "12K"
     * because the hundreds digit is dropped above 10000. Negative counts are returned unchanged.
     */
    fun formatCount(likes: Int?): String {

        if (likes == null) {
            return "0"
        }

        val likesString = likes.toString()

        if (likes > 1000) {
            val first = likesString.substring(0, likesString.length - 3)
            val second = likesString.substring(
                likesString.length - 3,
                likesString.length - 2
            )

            return if (likes > 10000 || second == "0") {
                "${first}K"
            } else {
                "$first,${second}K"
            }
        }

        return likesString
    }
}
