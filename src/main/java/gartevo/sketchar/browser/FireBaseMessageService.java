/*
 * Handles incoming push messages and new push tokens. For a message with a data payload, it reads
 * an optional duration from the deep link under key "_d", stores it in default shared preferences
 * and passes the message to DTDMessaging. Every message then goes to the base service. For a new
 * token, the service first fills its sketchARApi field through the app component and then stores
 * the token. It sends the token with a settings fetch only when the user is authorised.
 */
package gartevo.sketchar.browser;

import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.eltenix.push.external.DTDMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import gartevo.sketchar.account.AuthorisationHelper;
import gartevo.sketchar.application.BaseApplication;
import gartevo.sketchar.server.service.SketchARApi;

public class FireBaseMessageService extends FirebaseMessagingService
{
    @Override
    public final void onMessageReceived(RemoteMessage message)
    {
        Map<String, String> data = message.getData();

        if (data != null)
        {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);

            // deep link delivered with the push payload
            String deepLink = data.get("_d");

            // An empty or missing link skips the duration parsing, but DTDMessaging still receives
            // the message.
            if ((deepLink != null) && !deepLink.equals(""))
            {
                Uri uri = Uri.parse(deepLink);

                try
                {
                    String durationStr = uri.getQueryParameter("duration");

                    if ((durationStr != null) && !durationStr.equals(""))
                    {
                        // A link such as "...?duration=3" stores 3; a non-numeric value such as
                        // "3d" throws NumberFormatException, which is swallowed and leaves the
                        // stored preference as it was.
                        int duration = Integer.parseInt(durationStr);
                        p.edit().putInt("extra_deeplink_discount_duration", duration).apply();
                    }
                } catch (NullPointerException | NumberFormatException ignored)
                {

                }
            }

            DTDMessaging.INSTANCE.processPushNotification(this, message);
        }

        super.onMessageReceived(message);
    }

    @Override
    public final void onNewToken(String token)
    {
        // Injection has to come first, because sketchARApi is only assigned here and is read a few
        // lines below.
        BaseApplication.appComponent.inject(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The token is saved even for signed-out users, so a later step can still read it under
        // "firebaseToken".
        prefs.edit().putString("firebaseToken", token).apply();

        if (AuthorisationHelper.Companion.isAuthorised())
        {
            sketchARApi.fetchSettings(token, new TokenUploadCallback(this));
        }
    }

    SketchARApi sketchARApi;
}
