/*
 * Wraps a single TextView in a public field.
 */
package J0

import android.widget.TextView

class g_2(@JvmField val a: TextView)
