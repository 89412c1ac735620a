/*
 * Builds the learn grid's items in a fixed order: a course subtitle, a view-model header, a
 * paywall button unless the course is bought, one cell per lesson, and finally a placeholder when
 * the lesson list is empty. Each item's span comes from a span object built from isTablet.
 */
package gartevo.sketchar.learn.ui

import android.content.Context

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.F0
import androidx.compose.runtime.d2
import androidx.compose.runtime.snapshots.SnapshotStateList

import gartevo.sketchar.learn.SchoolViewModel

internal class LearnGridContentLambda2(private val lessons: SnapshotStateList<ItemForSchoolPager>, private val isTablet: Boolean,  private val courseSubtitle: F0<String>, private val viewModel: SchoolViewModel, private val boughtDelegate: d2<Boolean>, private val ctx: Context) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {

        scope.item(span = PhoneSpanLambda(isTablet),  content = { CourseSubtitleItem(courseSubtitle) })

        scope.item(span = GridColumnsLambda(isTablet), content = { ViewModelHeaderItem(viewModel) } )
        // boughtDelegate is read while the grid is being built, so the paywall item is added only
        // while its value is false.
        if (!boughtDelegate.value) {
            scope.item(
                span = TabletGridColumnsLambda(isTablet),

                content = { PaywallButtonItem(ctx) }

            )
        }
        val lessonContent = LessonGridItemsLambda(lessons, viewModel)
        // Count, keys and spans all read the same lessons list, so each cell's key, span and
        // content refer to the same lesson index.
        scope.items(
            count = lessons.size,
            key = LessonItemKeyLambda(lessons),
            span = LessonSpanLambda(lessons, isTablet),
            itemContent = { index -> lessonContent(this, index) }
        )
        // Placeholder item shown when there are no lessons
        if (lessons.size == 0) {
            scope.item(
                span = TabletSpanLambda(isTablet),
                content = EmptyLessonsLambdas.lambda1
            )
        }
    }
}
