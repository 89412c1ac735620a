/*
 * Function object that returns the number of elements in an integer ArrayList.
 */
package gartevo.sketchar.navigation.content

import java.util.ArrayList

internal object IntListSize : (ArrayList<Int>) -> Any {
    override fun invoke(list: ArrayList<Int>): Int {
        return list.size
    }
}
