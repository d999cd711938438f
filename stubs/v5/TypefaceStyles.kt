// Stand-in for the mapping of a font weight and style to a Typeface style.
package v5

import android.graphics.Typeface
import r0.FontWeight

object TypefaceStyles {
    /** Bold from weight 600 on, italic when the style has the italic bit. */
    fun getTypefaceStyle(fontWeight: FontWeight, style: Int): Int =
        (if (fontWeight.weight >= 600) Typeface.BOLD else Typeface.NORMAL) or (style and Typeface.ITALIC)
}
