/*
 * Orders steps by ascending position, so sorting with it puts lower positions first.
 */
package gartevo.sketchar.onboarding.v4.beginner

import gartevo.sketchar.base.response.schoolnet.Step

class StepPositionComparator : Comparator<Step> {
    override fun compare(a: Step, b: Step): Int {
        return compareValues(a.position, b.position)
    }

}
