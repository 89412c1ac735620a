/*
 * Stateless callback that ignores every featured-collection response, so observers built from it
 * do nothing per value.
 */
package gartevo.sketchar.onboarding

import gartevo.sketchar.base.response.collections.FeaturedCollectionListResponse

internal object FeaturedCollectionsObserver : (FeaturedCollectionListResponse) -> Unit {
    override fun invoke(response: FeaturedCollectionListResponse) = Unit
}
