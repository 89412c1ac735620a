// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves: where a fallback
// paywall file is read from (an asset of the app, or a file/content Uri), and load timeouts.
package com.adapty.utils

import android.content.Context
import java.io.InputStream

sealed class FileLocation {
    internal abstract fun open(context: Context): InputStream

    internal class Uri(val uri: android.net.Uri) : FileLocation() {
        override fun open(context: Context): InputStream =
            context.contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(uri.toString())
    }

    internal class Asset(val relativePath: String) : FileLocation() {
        override fun open(context: Context): InputStream = context.assets.open(relativePath)
    }

    companion object {
        @JvmStatic
        fun fromAsset(relativePath: String): FileLocation = Asset(relativePath.removePrefix("/"))

        @JvmStatic
        fun fromFileUri(fileUri: android.net.Uri): FileLocation = Uri(fileUri)
    }
}

class TimeInterval private constructor(val millis: Long) {
    companion object {
        /** No limit on how long a load may take. */
        @JvmField
        val INFINITE = TimeInterval(Long.MAX_VALUE)
    }
}
