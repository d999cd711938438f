// Stand-in for a schema-validation library's validator interfaces.
package validation

import com.applovin.exoplayer2.a.t_2

interface ValueValidator {
    fun validate(value: Any?): Boolean
}

interface ListValidator {
    fun isValid(value: List<*>): Boolean
}

object Validators {
    /** Accepts any value (t_2's kind 11). */
    @JvmField val ALWAYS_VALID: ValueValidator = t_2(11)
}
