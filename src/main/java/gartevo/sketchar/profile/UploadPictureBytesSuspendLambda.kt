/*
 * Reads the whole content behind a picked image URI into memory for upload. It returns null when
 * the resolver gives no stream or when opening or reading fails.
 */
package gartevo.sketchar.profile

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.TimberLogger

internal class UploadPictureBytesSuspendLambda(
  private val model: EditProfileViewModel,
  private val uri: Uri
) : suspend (CoroutineScope) -> ByteArray? {
  @Suppress("BlockingMethodInNonBlockingContext")
  override suspend operator fun invoke(scope: CoroutineScope): ByteArray? {
    return try {
      // use closes the stream even if readBytes throws.
      model.context.contentResolver.openInputStream(uri)?.use { stream ->
        stream.readBytes()
      }
    } catch (exception: Exception) {
      // The failure is logged and swallowed, so the caller only ever sees null.
      TimberLogger.logWarning("EditProfileViewModel", "read picture: $exception")
      null
    }
  }
}
