package gartevo.sketchar.selectgallery.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class PhoneAlbumsHelper {
;
    Thread getPhoneAlbumsThread=null;
    Context context;

    public PhoneAlbumsHelper(Context context){
        this.context=context;
    }


    /**
     * Returns the calling activity context derived from a view
     *
     * @param view the view
     */
    public static Context findActivityContext(View view) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            return context;
        } else {
            // A non-Activity context must be a ContextWrapper or the cast throws. Wrappers are
            // unwrapped until an Activity is reached or no wrapper remains.
            context = ((ContextWrapper) context).getBaseContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context;
        }
    }
}
