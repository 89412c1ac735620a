/*
 * Formats one intent extra as "key=value"; a missing key or a missing extras bundle renders as
 * "key=null".
 */
package gartevo.sketchar.pictureedit

internal class IntentExtraFormatter(private val activity: PictureEditActivityV2) : (String) -> CharSequence {
	override fun invoke(key: String): CharSequence = "$key=${activity.intent.extras?.get(key)}"
}
