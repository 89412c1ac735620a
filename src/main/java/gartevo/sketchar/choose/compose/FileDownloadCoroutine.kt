/*
 * Downloads a URL into the target file and reports success only when the download call returns
 * zero.
 */
package gartevo.sketchar.choose.compose

import java.io.File

import gartevo.sketchar.account.SyncZipService

internal suspend fun fileDownloadCoroutine(url: String, target: File): Boolean =
  SyncZipService.downloadToFile(target, url) == 0
