// Stand-in for DivKit's log severities.
package gj

enum class Severity { DEBUG, INFO, WARNING, ERROR }
