package gartevo.sketchar.onboarding.v4.beginner

import gartevo.sketchar.base.response.schoolnet.Step

/**
 * Comparator for steps by their position.
 */
class StepPositionComparator2 : Comparator<Step> {
    /**
     * Ascending by position; equal positions return 0, so a stable sort keeps their input order.
     */
    override fun compare(o1: Step, o2: Step): Int {
        return compareValues(o1.position, o2.position)
    }

}
