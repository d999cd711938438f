// Stand-in for a schema-validation library's validator interfaces.
package validation

interface ValueValidator {
    fun validate(value: Any?): Boolean
}

interface ListValidator {
    fun isValid(value: List<*>): Boolean
}
