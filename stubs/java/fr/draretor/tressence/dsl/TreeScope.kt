// Stand-in for the renamed Treessence library (Timber trees; fr.draretor.tressence), which no registry
// serves; the tree holds parts of it (TextViewTree, TreeBuilder).
package fr.draretor.tressence.dsl

import android.util.Log
import fr.draretor.tressence.common.filters.Filter
import fr.draretor.tressence.common.formatter.Formatter

/** What a tree is built from: its lowest priority, its filters and an optional formatter. */
class TreeScope {
    var level: Int = Log.VERBOSE
    val filters: MutableList<Filter> = mutableListOf()
    var formatter: Formatter? = null
}
