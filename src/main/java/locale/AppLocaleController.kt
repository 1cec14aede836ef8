package locale

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Keeps the app's language and locale variant on the device and applies them to the app.
 * While busy (the user is being reset) a change is stored but not applied.
 */
class AppLocaleController(private val preferences: SharedPreferences) {

    private var isBusy = false

    val appLocale: AppLocale
        get() = preferences.getString(KEY_LOCALE, null)?.let { AppLocale.valueOf(it) } ?: AppLocale.DEFAULT

    val languageCode: String
        get() = preferences.getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    fun setLocale(appLocale: AppLocale) {
        preferences.edit().putString(KEY_LOCALE, appLocale.name).apply()
        applyLocale()
    }

    fun setLanguageCode(languageCode: String) {
        preferences.edit().putString(KEY_LANGUAGE, languageCode).apply()
        applyLocale()
    }

    fun setBusy(busy: Boolean) {
        isBusy = busy
    }

    /**
     * The language tag to apply, e.g. "hu" or "hu-x-pa" for the public administration variant.
     */
    val languageTag: String
        get() = appLocale.variant?.let { "$languageCode-x-$it" } ?: languageCode

    fun applyLocale() {
        if (isBusy) return
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag))
    }

    private companion object {
        const val KEY_LOCALE = "app_locale"
        const val KEY_LANGUAGE = "app_language"
    }
}
