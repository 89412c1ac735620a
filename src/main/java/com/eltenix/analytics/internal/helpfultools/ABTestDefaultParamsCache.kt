/*
 * Holds a default-values map that starts empty and is replaced whole.
 */
package com.eltenix.analytics.internal.helpfultools

class ABTestDefaultParamsCache internal constructor() {

    var defaults: Map<String, Any> = mapOf()
}
