/*
 * Gives one short vibration, choosing how to reach the device vibrator by API level.
 */
package gartevo.sketchar.shared

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import gartevo.sketchar.view.L

fun getVibrator(c: Context): Vibrator {
    // API 31 and up reach the default vibrator through VibratorManager, while older levels use the
    // vibrator service directly.
    return if (Build.VERSION.SDK_INT >= 31) {
        (c
            .getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager)
            .defaultVibrator!!
    } else {
        (c.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
    }
}

fun vibrate(c:Context){
    vibrate(getVibrator(c))
}

fun vibrate(vibrator:Vibrator){
    // Devices without vibration hardware only log.
    if (vibrator.hasVibrator()) {
        L.d("vibrator", "it has")
        // A single 50 ms pulse, where -1 is VibrationEffect.DEFAULT_AMPLITUDE.
        vibrator.vibrate(VibrationEffect.createOneShot(50, -1))
    } else {
        L.d("vibrator","it has not")
    }
}
