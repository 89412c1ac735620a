/*
 * Tells an optional listener that assets are ready without downloading anything: the
 * listener-taking constructor and initFastFollow each call onFinish with null at once, and
 * deleteListener clears the listener so later calls tell nobody.
 */
package gartevo.sketchar.services

import java.io.IOException

import gartevo.sketchar.view.OnAssetsDownloadFinishedListener

class DownloadAssetsHelper {
	private var listener: OnAssetsDownloadFinishedListener? = null

	constructor()

	@JvmOverloads
	@Throws(IOException::class)
	constructor(listener: OnAssetsDownloadFinishedListener?) : this() {
		this.listener = listener
		init()
	}

	@JvmOverloads
	@Throws(IOException::class)
	fun initFastFollow() {
		listener?.onFinish(null)
	}

	@Throws(IOException::class)
	private fun init() {
		listener?.onFinish(null)
	}

	@Suppress("UNUSED_VARIABLE")
	private fun getPackStates(assetPackName: String) {
	}

	fun deleteListener() {
		listener = null
	}
}
