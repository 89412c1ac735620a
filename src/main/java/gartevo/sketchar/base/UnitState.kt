/*
 * Holds a unit's display data and picks its default step list by unit number.
 */
package gartevo.sketchar.base

data class UnitState(val color: Int,val number: Int, val title:Int, val image:Int) {
    /**
     * Returns the shared top-level list, not a copy.
     */
    fun getDefaultSteps(): ArrayList<UnitStepState> {
        return if (number == 1) {
            stepsDefaultBlocked1
        } else {
            stepsDefaultBlocked
        }
    }
    private var steps = ArrayList<UnitStepState>()

}
