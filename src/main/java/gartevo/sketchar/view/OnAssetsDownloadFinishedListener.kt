package gartevo.sketchar.view

/**
 * Progress and end of an assets download; assetsPath is null when the bundled assets are used.
 */
interface OnAssetsDownloadFinishedListener {
    fun onDownloading(percent: Int)

    fun onFinish(assetsPath: String?)
}
