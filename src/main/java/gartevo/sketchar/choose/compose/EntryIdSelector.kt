/*
 * Supplies a portfolio entry's id as its lazy-grid item key.
 */
package gartevo.sketchar.choose.compose

class EntryIdSelector : (PortfolioEntry) -> Any {
    override fun invoke(entry: PortfolioEntry) = entry.id
}
