// Stand-in for the typeface provider: font family names, weights, and the provider interface.
package r0

import android.graphics.Typeface

class FontName(val name: String)

data class FontWeight(val weight: Int) {
    companion object {
        val NORMAL = FontWeight(400)
    }
}

interface FontProvider {
    fun createNamed(name: FontName, fontWeight: FontWeight, style: Int): Typeface
    fun createDefault(fontWeight: FontWeight, style: Int): Typeface
}
