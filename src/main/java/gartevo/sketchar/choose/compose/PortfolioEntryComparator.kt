/*
 * Orders portfolio entries by ascending position; equal positions compare as zero, so sortedWith
 * keeps their original order.
 */
package gartevo.sketchar.choose.compose

class PortfolioEntryComparator : Comparator<PortfolioEntry> {
    override fun compare(portfolioEntry: PortfolioEntry, portfolioEntry1: PortfolioEntry): Int {
        return compareValues(portfolioEntry.position, portfolioEntry1.position)
    }
}
