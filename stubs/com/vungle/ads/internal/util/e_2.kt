// Stand-in for Vungle's obfuscated object-stream helper.
package com.vungle.ads.internal.util

import java.io.InputStream
import java.io.ObjectInputStream

object e_2 {
    interface a_2 {
        fun provideObjectInputStream(value: InputStream): ObjectInputStream
    }

    /** An object stream over [input]. */
    @JvmStatic
    fun a(input: InputStream) = ObjectInputStream(input)
}
