package com.velvolin.evlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ends the signed-in session: drops what the login stored in the config preferences, so the app
 * treats the user as logged out until the next login.
 */
public class SessionHelper {

    public static void clearSession(Context context, SharedPreferences prefs) {
        prefs.edit()
                .remove("tokenid")
                .remove("username")
                .remove("userid")
                .remove("authenticationStatus")
                .commit();
    }
}
