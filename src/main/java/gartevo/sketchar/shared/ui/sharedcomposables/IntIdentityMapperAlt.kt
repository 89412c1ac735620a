/*
 * Another Int identity function object; each value comes back as is, e.g. -3 stays -3.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

private object IntIdentityMapperAlt : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
