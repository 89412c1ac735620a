/*
 * A span callback for lazy grid items that gives two columns when isTablet is true and one
 * otherwise, without reading the span scope. For the same flag it returns the same span as
 * TabletSpanLambda.
 */
package gartevo.sketchar.learn.ui

internal class PhoneSpanLambda(
    private val isTablet: Boolean
) : Function1<androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope, androidx.compose.foundation.lazy.grid.GridItemSpan> {
    override operator fun invoke(item: androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope):
        androidx.compose.foundation.lazy.grid.GridItemSpan =
        androidx.compose.foundation.lazy.grid.GridItemSpan(if (isTablet) 2 else 1)
}
