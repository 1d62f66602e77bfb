/*
 * Keeps one process-wide SharedPreferences instance encrypted with EncryptedSharedPreferences,
 * using AES256-SIV for keys and AES256-GCM for values. initialize must run first. Until then,
 * reads return the caller's default, and writes and removals only log a warning. Reads and writes
 * choose the typed SharedPreferences call from the runtime type of the default or value.
 * clearPreferences wipes the stored entries, deletes the backing XML file and removes the keystore
 * master key.
 */
package com.quavitro.conversation.sdk.feature.preference

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

internal object PreferencesAccessor {

    /**
     * Stays null until initialize succeeds, and every accessor null-checks it instead of throwing.
     */
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Permits to initialize [sharedPreferences] with an [AndroidKeyStore] protected instance of
     * [SharedPreferences].
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    fun initialize(context: Context) {
        // No alias is set, so the builder uses MasterKey.DEFAULT_MASTER_KEY_ALIAS, which is the
        // entry clearPreferences deletes.
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // This file name must match the one that clearPreferences clears and deletes.
        sharedPreferences = EncryptedSharedPreferences.create(
            context,
            "quavitro-sdk-encrypted-preferences",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * The type of default picks the getter, so a default of "" reads a String and a default of 0
     * reads an Int.
     */
    fun <T> getPreference(pref: PreferenceItem, default: T): T =
        getValue(pref.key, default, false)

    @Suppress("UNCHECKED_CAST")
    internal fun <T> getValue(key: String, default: T, stringSet: Boolean): T {
        // If the store is uninitialized, or the getter returns null, the elvis falls back to
        // default. For example, getValue("k", 5, false) calls getInt and returns 5 when "k" is
        // absent.
        return sharedPreferences?.let { sharedPref ->
            if (stringSet) sharedPref.getStringSet(key, default as Set<String>)
            else when (default) {
                is Int -> sharedPref.getInt(key, default)
                is Long -> sharedPref.getLong(key, default)
                is String -> sharedPref.getString(key, default)
                is Float -> sharedPref.getFloat(key, default)
                is Boolean -> sharedPref.getBoolean(key, default)
                // Unsupported types yield a Throwable instead of a stored value
                else -> Throwable("This type cannot be saved into preferences.")
            }
        } as T? ?: default
    }

    /**
     * Each branch builds its own editor and commits it with apply, which writes asynchronously. A
     * value of any other type throws IllegalArgumentException.
     */
    internal fun putValue(key: String, value: Any, stringSet: Boolean) {
        sharedPreferences?.let { sharedPref ->
            if (stringSet) {
                // The unchecked cast makes a non-Set value fail here with ClassCastException.
                sharedPref.edit().putStringSet(key, value as Set<String?>).apply()
            } else {
                when (value) {
                    is Int -> sharedPref.edit().putInt(key, value)
                    is Long -> sharedPref.edit().putLong(key, value)
                    is String -> sharedPref.edit().putString(key, value)
                    is Float -> sharedPref.edit().putFloat(key, value)
                    is Boolean -> sharedPref.edit().putBoolean(key, value)
                    else -> throw IllegalArgumentException("This type can't be saved into preferences")
                }.apply()
            }
        } ?: Log.w("PreferencesAccessor", "Preferences are not initialized. Cannot save pref.")
    }

    internal fun remove(key: String) {
        // The safe-call chain yields null only when the store is uninitialized, and that case logs
        // the warning.
        sharedPreferences?.edit()?.remove(key)?.apply() ?: Log.w("PreferencesAccessor", "Preferences are not initialized. Cannot save pref.")
    }

    /**
     * Removes all data from [EncryptedSharedPreferences] and its [MasterKey] from [AndroidKeyStore].
     */
    @Throws(IOException::class, KeyStoreException::class, NoSuchAlgorithmException::class, CertificateException::class)
    fun clearPreferences(context: Context) {
        // delete data inside EncryptedSharedPreferences
        context.getSharedPreferences("quavitro-sdk-encrypted-preferences", Context.MODE_PRIVATE).edit().clear().apply()

        // delete EncryptedSharedPreferences file
        val data = File(context.filesDir.parent + "/shared_prefs/quavitro-sdk-encrypted-preferences.xml")
        // The path is built from the parent of filesDir, which is the app data directory holding
        // shared_prefs.
        if (data.exists()) data.delete()

        // delete MasterKey in Keystore
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // AndroidKeyStore must be loaded, with a null parameter, before entries can be deleted.
        keyStore.load(null)
        // Once this entry is gone, the next initialize call generates a fresh master key.
        keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS)
    }
}
