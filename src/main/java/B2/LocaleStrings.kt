/*
 * Holds the app Context; localeOf swaps underscores for hyphens so Locale.forLanguageTag, which
 * reads BCP 47 tags, accepts both forms.
 */
package B2

import android.content.Context
import java.util.Locale

/** Localization helper over the app context. */
class LocaleStrings(@JvmField val context: Context) {
    companion object {
        /** "en-US" or "en_US" to a Locale. */
        @JvmStatic fun localeOf(locale: String): Locale = Locale.forLanguageTag(locale.replace('_', '-'))
    }
}
