// Stand-in for DivKit's log switch.
package mi

import gj.Severity

object DivLog {
    var logLevel = Severity.ERROR

    fun isEnabled(severity: Severity) = severity >= logLevel
}
