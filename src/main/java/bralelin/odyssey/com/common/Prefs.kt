/*
 * Wraps the SharedPreferences file PREFS_NAME, opened in private mode through the application
 * context. Boolean, Int and Long values are stored as themselves. Every other value, String
 * included, is turned into JSON by Gson and must be read back with getObject and its class.
 */
package bralelin.odyssey.com.common

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * This class represents Prefs entity which keeps values in the app's SharedPreferences; objects
 * are kept as JSON.
 */
class Prefs private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Each save ends in apply, which updates the in-memory values at once and writes to disk in
     * the background.
     */
    fun save(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun save(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun save(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun save(key: String, value: Any) = preferences.edit().putString(key, Gson().toJson(value)).apply()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    /**
     * Null when nothing is saved under the key.
     */
    fun <T> getObject(key: String, type: Class<T>): T? {
        val json = preferences.getString(key, null) ?: return null
        return Gson().fromJson(json, type)
    }

    /**
     * Clears every key in the file, the saved login data included.
     */
    fun removeAll() = preferences.edit().clear().apply()

    companion object {
        private const val PREFS_NAME = "odyssey_prefs"

        fun with(context: Context): Prefs = Prefs(context.applicationContext)
    }
}
