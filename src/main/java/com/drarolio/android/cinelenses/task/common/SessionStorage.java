package com.drarolio.android.cinelenses.task.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The logged-in user, kept in the app's default preferences: a stored token means logged in.
 */
public class SessionStorage {

    private static final String TOKEN = "SESSION_TOKEN";
    private static final String USER = "SESSION_USER";
    private static final String EMAIL = "SESSION_EMAIL";
    private static final String PASS = "SESSION_PASS";

    private final SharedPreferences preferences;

    private SessionStorage(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads the preferences of the given context each time, so it never holds a stale copy.
     */
    public static SessionStorage getInstance(Context context) {
        return new SessionStorage(context);
    }

    public boolean isLogin() {
        return getToken() != null;
    }

    public String getToken() {
        return preferences.getString(TOKEN, null);
    }

    public void setToken(String token) {
        preferences.edit().putString(TOKEN, token).apply();
    }

    public void setUserData(String user) {
        preferences.edit().putString(USER, user).apply();
    }

    public void setEmail(String email) {
        preferences.edit().putString(EMAIL, email).apply();
    }

    public void setPass(String pass) {
        preferences.edit().putString(PASS, pass).apply();
    }
}
