package gartevo.sketchar.navigation.content

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage

/**
 * Closes the data source when invoked; the passed throwable is not used.
 *
 * @param dataSource Data source of the requested image
 */
internal class DataSourceCloser(
    private val dataSource: DataSource<CloseableReference<CloseableImage>>
) : (Throwable) -> Unit {
    /**
     * The data source is closed whatever throwable arrives, so the image references it holds are
     * released.
     */
    override fun invoke(throwable: Throwable) {
        dataSource.close()
    }
}
