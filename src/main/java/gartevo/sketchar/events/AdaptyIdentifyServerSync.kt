/*
 * Sends the premium flag to the server's adapty/identify call and, only when the response reports
 * the subscription as granted, reloads the current user. It then stores the new access level,
 * replaces the logged-in user and refreshes products. A null response, an error or a not-granted
 * result leaves access untouched. Any exception is caught and only logged, so callers of run never
 * see a failure.
 */
package gartevo.sketchar.events

import com.orhanobut.hawk.Hawk

import kotlinx.coroutines.flow.update

import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.purchase.Products

/**
 * Шаги 3/4 и 4/4 Adapty-идентификации: запрос к `adapty/identify` и, если подписка
 * выдана, перечитывание пользователя с обновлением уровня доступа.
 */
internal class AdaptyIdentifyServerSync(
    private val hasPremium: Boolean,
) {
    suspend fun run() {
        try {
            TimberLogger.logDebug(
                "adapty_identify",
                "шаг 3/4: POST adapty/identify has_premium=$hasPremium",
            )

            val response = BaseApplication.appComponent.getSketchARApiKotlin()
                .identifyAdapty(hasPremium)

            // An error response is only logged here; the granted check below still decides whether
            // to continue.
            when {
                response?.error != null -> TimberLogger.logWarning(
                    "adapty_identify",
                    "шаг 3/4: сервер отказал — ${response.error}",
                )
                else -> TimberLogger.logDebug(
                    "adapty_identify",
                    "шаг 3/4: ответ outcome=${response?.data?.outcome}, transaction=${response?.data?.transactionId}",
                )
            }

            val data = response?.data
            // Stops on a null response, missing data or granted == false, so the access level
            // never changes without an explicit grant.
            if (response == null || data == null || !data.granted) {
                TimberLogger.logDebug(
                    "adapty_identify",
                    "шаг 4/4: подписку не выдали (outcome=${response?.data?.outcome}), уровень доступа не трогаю",
                )
                return
            }

            TimberLogger.logDebug(
                "adapty_identify",
                "шаг 4/4: подписка выдана, перечитываю пользователя",
            )

            val me = BaseApplication.appComponent.getSketchARApiKotlin().getCurrentUser()
            val accessLevel = me?.data?.access_level
            // Without access_level nothing is stored or refreshed, so the saved level and the user
            // flow stay as they were.
            if (accessLevel == null) {
                TimberLogger.logWarning(
                    "adapty_identify",
                    "шаг 4/4: сервер не вернул access_level, подписка появится только после перезахода",
                )
                return
            }
            // Stored before the later updates; if one of them throws, this stored value stays in
            // place.
            Hawk.put("extra_access_lvl", accessLevel)

            me?.data?.let { user -> AuthorisationHelper.getCurrentLoggedInUser().update { user } }

            Products.refresh()

            TimberLogger.logDebug(
                "adapty_identify",
                "шаг 4/4: готово, уровень доступа теперь $accessLevel, профиль обновлён",
            )
        } catch (e: Exception) {
            // Catches exceptions from both requests and from the step 4/4 updates; they are
            // logged, not rethrown.
            TimberLogger.logException(
                "шаг 3/4: запрос не прошёл — ${e.javaClass.simpleName}: ${e.message}",
                e,
            )
        }
    }
}
