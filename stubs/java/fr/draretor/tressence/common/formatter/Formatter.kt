// Stand-in for the renamed Treessence library (Timber trees; fr.draretor.tressence), which no registry
// serves; the tree holds parts of it (TextViewTree, TreeBuilder).
package fr.draretor.tressence.common.formatter

/** Turns a log line into the text a tree writes. */
interface Formatter {
    fun format(priority: Int, tag: String?, message: String): String
}

/** The message alone, one line each. */
class NoTagFormatter : Formatter {
    override fun format(priority: Int, tag: String?, message: String) = "$message\n"

    companion object {
        @JvmField
        val INSTANCE = NoTagFormatter()
    }
}
