/*
 * Adapts a click callback into a no-argument function that passes the bound like's name.
 */
package gartevo.sketchar.contests.compose

class LikeItemClick(val onUserClick:(data:String)->Unit, val data:LikeData):()->Unit {
    override fun invoke() {
        onUserClick(data.name)
    }
}
