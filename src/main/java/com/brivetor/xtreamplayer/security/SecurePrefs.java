/*
 * Stores account, device, push and sync tokens plus plan type and user id, in an encrypted
 * preferences file when it can be opened and in a plain private file otherwise. Each call reopens
 * the stores through securePrefs and legacyPrefs, so nothing is cached here. The account, device
 * and push token getters read the encrypted file first and use the plain file only when it holds
 * no value. The auth and device setters and removers also clear the plain copy so that fallback
 * cannot win later. Plan type and user id live only in the plain file.
 */
package com.brivetor.xtreamplayer.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public final class SecurePrefs {
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private static final String KEY_PLAN_TYPE = "plan_type";
    private static final String KEY_TRAKT_ACCESS_TOKEN = "trakt_access_token";
    private static final String KEY_TRAKT_EXPIRES_AT = "trakt_expires_at";
    private static final String KEY_TRAKT_REFRESH_TOKEN = "trakt_refresh_token";
    private static final String KEY_USER_ID = "viewella_user_id";
    /**
     * Plain file that token getters fall back to and that securePrefs returns when encryption
     * setup throws.
     */
    private static final String LEGACY_PREFS = "xtream_prefs";
    private static final String SECURE_PREFS = "xtream_secure_prefs";
    private static final String TAG = "SecurePrefs";

    public static final SecurePrefs INSTANCE = new SecurePrefs();

    private SecurePrefs() {
    }

    // Builds an AES256_GCM master key and opens the encrypted prefs; falls back to plain prefs on failure.
    private static SharedPreferences securePrefs(Context context) {
        try {
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            return EncryptedSharedPreferences.create(context, SECURE_PREFS, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            Log.e(TAG, "Falling back to legacy prefs", e);
            // After this fallback, setters write into the plain file, and getters still find those
            // values because they consult it when the first lookup is null.
            return legacyPrefs(context);
        }
    }

    private static SharedPreferences legacyPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Android returns the same object for the same name within
        // a process, which the identity checks in the setters rely on.
        return context.getSharedPreferences(LEGACY_PREFS, 0);
    }

    public static String getAuthToken(Context context) {
        String token = securePrefs(context).getString(KEY_AUTH_TOKEN, null);
        // A value in the encrypted file always wins. A null there, whether unset or because
        // securePrefs fell back, lets the plain file answer.
        return token == null
                ? legacyPrefs(context).getString(KEY_AUTH_TOKEN, null)
                : token;
    }

    /**
     * Writes to the encrypted file and clears any legacy copy so the getter's fallback cannot
     * return a stale value.
     */
    public static void setAuthToken(Context context, String value) {
        SharedPreferences secure = securePrefs(context);
        secure.edit().putString(KEY_AUTH_TOKEN, value).apply();
        SharedPreferences legacy = legacyPrefs(context);
        // When securePrefs fell back, both variables refer to the same plain store, so removing
        // here would erase the value just written; the identity check skips that case.
        if (legacy != secure) legacy.edit().remove(KEY_AUTH_TOKEN).apply();
    }

    public static void removeAuthToken(Context context) {
        securePrefs(context).edit().remove(KEY_AUTH_TOKEN).apply();
        // Both stores are cleared because the getter consults both; if they are the same store,
        // the second remove finds nothing left.
        legacyPrefs(context).edit().remove(KEY_AUTH_TOKEN).apply();
    }

    public static String getDeviceToken(Context context) {
        String token = null;
        // This try also covers exceptions thrown by getString itself, not only by opening the
        // store; the token is then treated as absent and the plain file is read.
        try {
            token = securePrefs(context).getString(KEY_DEVICE_TOKEN, null);
        } catch (Exception e) {
            Log.e(TAG, "Error reading device token from secure prefs", e);
        }
        return token == null
                ? legacyPrefs(context).getString(KEY_DEVICE_TOKEN, null)
                : token;
    }

    public static void setDeviceToken(Context context, String value) {
        SharedPreferences secure = securePrefs(context);
        secure.edit().putString(KEY_DEVICE_TOKEN, value).apply();
        SharedPreferences legacy = legacyPrefs(context);
        if (legacy != secure) legacy.edit().remove(KEY_DEVICE_TOKEN).apply();
    }

    public static void removeDeviceToken(Context context) {
        securePrefs(context).edit().remove(KEY_DEVICE_TOKEN).apply();
        legacyPrefs(context).edit().remove(KEY_DEVICE_TOKEN).apply();
    }

    public static String getAnyDeviceOrAuthToken(Context context) {
        String token = getDeviceToken(context);
        // The device token takes precedence; the auth token is consulted only when neither store
        // has a device token.
        return (token == null) ? getAuthToken(context) : token;
    }

    /** Signed in to a Viewella account (either token stored), rather than a provider entered by hand. */
    public static boolean isViewella(Context context) {
        return getAnyDeviceOrAuthToken(context) != null;
    }

    public static String getTraktAccessToken(Context context) {
        // Sync tokens are kept only in the store securePrefs returns, with no plain-file fallback
        // on read.
        return securePrefs(context).getString(KEY_TRAKT_ACCESS_TOKEN, null);
    }

    public static void setTraktAccessToken(Context context, String value) {
        securePrefs(context).edit().putString(KEY_TRAKT_ACCESS_TOKEN, value).apply();
    }

    public static String getTraktRefreshToken(Context context) {
        return securePrefs(context).getString(KEY_TRAKT_REFRESH_TOKEN, null);
    }

    public static void setTraktRefreshToken(Context context, String value) {
        securePrefs(context).edit().putString(KEY_TRAKT_REFRESH_TOKEN, value).apply();
    }

    public static long getTraktExpiresAt(Context context) {
        // 0 means no expiry time is stored.
        return securePrefs(context).getLong(KEY_TRAKT_EXPIRES_AT, 0L);
    }

    public static void setTraktExpiresAt(Context context, long value) {
        securePrefs(context).edit().putLong(KEY_TRAKT_EXPIRES_AT, value).apply();
    }

    public static void clearTraktTokens(Context context) {
        // All three keys go in one edit, so they are committed together and a partial token set is
        // not left behind.
        securePrefs(context)
                .edit()
                .remove(KEY_TRAKT_ACCESS_TOKEN)
                .remove(KEY_TRAKT_REFRESH_TOKEN)
                .remove(KEY_TRAKT_EXPIRES_AT)
                .apply();
    }

    public static String getFcmToken(Context context) {
        String token = securePrefs(context).getString(KEY_FCM_TOKEN, null);
        return token == null
                ? legacyPrefs(context).getString(KEY_FCM_TOKEN, null)
                : token;
    }

    public static void setFcmToken(Context context, String value) {
        securePrefs(context).edit().putString(KEY_FCM_TOKEN, value).apply();
    }

    public static String getPlanType(Context context) {
        // The default applies when the key is absent; the null check turns any null result into
        // "free" as well.
        String plan = legacyPrefs(context).getString(KEY_PLAN_TYPE, "free");
        return (plan == null) ? "free" : plan;
    }

    public static void setPlanType(Context context, String value) {
        legacyPrefs(context).edit()
                .putString(KEY_PLAN_TYPE, (value == null) ? "free" : value)
                .apply();
    }

    public static String getUserId(Context context) {
        // The id is stored as an int, so with nothing set this returns "0" rather than null.
        return String.valueOf(legacyPrefs(context).getInt(KEY_USER_ID, 0));
    }

    public static void setUserId(Context context, int value) {
        legacyPrefs(context).edit().putInt(KEY_USER_ID, value).apply();
    }
}
