/*
 * Receives a brush file through VIEW or SEND intents, checks by file name or MIME type that it is
 * a brush, and imports it with ImportBrushCoroutine. Without a purchase it opens the paywall
 * first, keeps the URI in pendingUri, and decides in onActivityResult whether to import or finish.
 * The companion keeps a wildcard alias component enabled only while boughtState is true, both on
 * each onCreate and through observeAccess, which collects boughtState on the main scope. Any
 * intent that does not resolve to a brush shows a failure toast and finishes.
 */
package gartevo.sketchar.brushimport

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.purchase.PaywallActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Принимает `.sketcharbrush` файл через ACTION_VIEW / ACTION_SEND и импортирует кисть.
 * Если покупки нет — сначала открывает paywall и запоминает URI до его результата.
 */
class ImportBrushActivity : AppCompatActivity() {

    /** URI файла, ждущий результата paywall'а. */
    private var pendingUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brings the alias state in line with the current boughtState before the intent is
        // handled.
        syncAnyBinaryFilter(this)
        // VIEW takes the data URI and SEND takes EXTRA_STREAM, using the typed getter from API 33;
        // any scheme other than content or file becomes null and ends in the failure toast.
        val uri: Uri? = when (intent.action) {
            Intent.ACTION_VIEW -> intent.data
            Intent.ACTION_SEND -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            }
            else -> null
        }?.takeIf { it.scheme == ContentResolver.SCHEME_CONTENT || it.scheme == "file" }
        if (uri != null) {
            // File URIs use the last path segment as the name; content URIs use the provider's
            // display name, else the last segment only if it already ends with the extension, so a
            // bare numeric id gives null.
            val fileName = when (uri.scheme) {
                "file" -> uri.lastPathSegment
                else -> queryDisplayName(uri) ?: uri.lastPathSegment?.takeIf {
                    it.endsWith(BRUSH_EXTENSION, ignoreCase = true)
                }
            }
            // Accepts a case-insensitive extension match such as "Brush.SKETCHARBRUSH", or, when
            // the name doesn't match, an intent or resolver MIME type that, lowercased, is in
            // ACCEPTED_MIME_TYPES.
            val isBrush = fileName?.endsWith(BRUSH_EXTENSION, ignoreCase = true) == true ||
                (intent.type ?: runCatching { contentResolver.getType(uri) }.getOrNull())
                    ?.lowercase(Locale.ROOT) in ACCEPTED_MIME_TYPES
            if (isBrush) {
                // Without a purchase the URI is kept and the paywall is opened with request code
                // 44; the activity stays open to receive the result.
                if (!NavigationHelper.boughtState.value) {
                    pendingUri = uri
                    PaywallActivity.start(this, 44)
                    return
                }
                // The import runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed.
                lifecycleScope.launch { ImportBrushCoroutine(this@ImportBrushActivity, uri)() }
                return
            }
        }
        // Reached for a null URI, an unsupported scheme, or a file that is neither named nor typed
        // as a brush.
        TimberLogger.logInfo(TAG, "not a brush file: $uri type=${intent.type}")
        Toast.makeText(
            applicationContext,
            R.string.brush_editor_import_failed,
            Toast.LENGTH_SHORT,
        ).show()
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The pending URI is read and cleared so a result is acted on only once; the request code
        // is not checked, and anything but a pending URI plus a purchase finishes.
        val uri = pendingUri
        pendingUri = null
        if (uri != null && NavigationHelper.boughtState.value) {
            lifecycleScope.launch { ImportBrushCoroutine(this@ImportBrushActivity, uri)() }
        } else {
            finish()
        }
    }

    /**
     * Returns null when the cursor or column is missing, the cursor is empty, or the query throws.
     */
    private fun queryDisplayName(uri: Uri): String? = runCatching {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                val idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (idx >= 0 && cursor.moveToFirst()) cursor.getString(idx) else null
            }
    }.getOrNull()

    companion object {
        private const val TAG = "ImportBrush"
        /** Расширение файла кисти. */
        private const val BRUSH_EXTENSION = ".sketcharbrush"
        /** MIME-типы, под которыми принимаем файл без расширения `.sketcharbrush`. */
        private val ACCEPTED_MIME_TYPES = setOf(
            "application/x-sketcharbrush",
            "application/octet-stream",
            "application/zip",
        )
        /** Алиас активити с фильтром на любые бинарные файлы; включается только для купивших. */
        private const val ANY_BINARY_ALIAS =
            "gartevo.sketchar.brushimport.ImportBrushAnyBinaryAlias"

        /** Запускает отслеживание статуса покупки. */
        @JvmStatic
        fun observeAccess(context: BaseApplication) {
            val app = context.applicationContext
            // Collects in a new MainScope that is not bound to any activity lifecycle, so it runs
            // until that scope is cancelled or the flow completes.
            MainScope().launch {
                app.observeBoughtState()
            }
        }

        /**
         * Включает wildcard-алиас ([ANY_BINARY_ALIAS]) для купивших и возвращает его
         * в состояние по умолчанию для остальных.
         */
        internal fun syncAnyBinaryFilter(context: Context) {
            // Non-buyers get DEFAULT rather than DISABLED, so the manifest's own enabled value
            // applies to them.
            val bought = NavigationHelper.boughtState.value
            val target = ComponentName(context.packageName, ANY_BINARY_ALIAS)
            val desiredState = if (bought) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            }
            try {
                val pm = context.packageManager
                // Writes only when the state differs; DONT_KILL_APP keeps the running process
                // alive across the change.
                if (pm.getComponentEnabledSetting(target) != desiredState) {
                    pm.setComponentEnabledSetting(
                        target,
                        desiredState,
                        PackageManager.DONT_KILL_APP,
                    )
                }
            } catch (t: Throwable) {
                // Failures are only logged, and the alias keeps its previous state.
                ComposeHelpers.logPrefixed("syncAnyBinaryFilter failed: ", t.message, TAG)
            }
        }
    }
}
