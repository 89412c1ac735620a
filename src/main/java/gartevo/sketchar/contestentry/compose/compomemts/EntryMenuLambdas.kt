/*
 * Holds each menu label composable in a stored lambda, so callers can pass an item as slot content
 * without writing a new lambda at each call site.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.runtime.Composable

// Labels shown in the contest entry menus.
object EntryMenuLambdas {

    /**
     * Each lambda is created once with the object and calls the matching item's invoke.
     */
    val reportViolence = @Composable { ReportViolenceItem() }
    val reportMisleading = @Composable { ReportMisleadingItem() }
    val reportOffensive = @Composable { ReportOffensiveItem() }
    val reportOther = @Composable { ReportOtherItem() }
    val copyLink = @Composable { CopyLinkItem() }
    val download = @Composable { DownloadItem() }
    val reportEntry = @Composable { ReportEntryItem() }
    val blockEntry = @Composable { BlockEntryItem() }

}
