/*
 * Returns a fixed page count, supplied as the pager's pageCount lambda.
 */
package gartevo.sketchar.zendraws.ui

internal class PageCountProvider(
    private val pageCount: Int
) : () -> Int {
    override fun invoke() = pageCount
}
