/*
 * Lists the actions a contest tab can raise. Only OnOpenCategoryClicked carries data: the id of
 * the category to open.
 */
package gartevo.sketchar.contests

sealed class ContestTabEvent {
    object OnReload: ContestTabEvent()
    object OnProfileClick: ContestTabEvent()
    object OnError: ContestTabEvent()
    object ToChallengeArchive : ContestTabEvent()
    object OnLoadMore: ContestTabEvent()
    class OnOpenCategoryClicked(val id: Long): ContestTabEvent()
    object OnProClicked: ContestTabEvent()
}
