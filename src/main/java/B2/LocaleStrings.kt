package B2

import android.content.Context
import java.util.Locale

/** Localization helper over the app context [b]. */
class LocaleStrings(@JvmField val b: Context) {
    companion object {
        /** "en-US" or "en_US" to a Locale. */
        @JvmStatic fun a(locale: String): Locale = Locale.forLanguageTag(locale.replace('_', '-'))
    }
}
