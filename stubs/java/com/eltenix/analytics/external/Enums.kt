// Stand-in for the renamed analytics SDK (com.eltenix.analytics), which no registry serves: log
// levels and tracking states of its configuration.
package com.eltenix.analytics.external

enum class DTDLogLevel { No, Error, Warning, Info, Debug }

enum class DTDTrackingStatus { Default, Enable, Disable }
