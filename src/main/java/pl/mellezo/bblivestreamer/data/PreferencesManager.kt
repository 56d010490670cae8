/*
 * Stores an RTMP address and a stream key in an encrypted SharedPreferences file, which the
 * constructor opens once with a master key using the AES256-GCM scheme. Each save writes one
 * entry, and clearCredentials removes both in one edit. Writes go through apply(), so they are
 * queued asynchronously. The getters return null for any value that was never saved or has been
 * cleared.
 */
package pl.mellezo.bblivestreamer.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Klasa do bezpiecznego przechowywania adresu RTMP i klucza streamu.
 * Używa EncryptedSharedPreferences.
 */
class PreferencesManager(context: Context) {
    private val prefs: SharedPreferences

    init {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Key names are encrypted with AES256-SIV, which is deterministic, so a given constant
        // always maps to the same stored entry. Values are encrypted with AES256-GCM.
        prefs = EncryptedSharedPreferences.create(
            context,
            PREFS_FILE,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    companion object {
        private const val PREFS_FILE = "bblive_secure_prefs"
        private const val KEY_RTMP_URL = "rtmp_url"
        private const val KEY_STREAM_KEY = "stream_key"
    }

    fun saveRtmpUrl(url: String) = prefs.edit().putString(KEY_RTMP_URL, url).apply()
    fun saveStreamKey(key: String) = prefs.edit().putString(KEY_STREAM_KEY, key).apply()

    fun getRtmpUrl(): String? = prefs.getString(KEY_RTMP_URL, null)
    fun getStreamKey(): String? = prefs.getString(KEY_STREAM_KEY, null)

    /**
     * Both removals share one editor, so they are applied together rather than as two separate
     * writes.
     */
    fun clearCredentials() {
        prefs.edit()
            .remove(KEY_RTMP_URL)
            .remove(KEY_STREAM_KEY)
            .apply()
    }
}
