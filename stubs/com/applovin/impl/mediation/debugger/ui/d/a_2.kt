// Stand-in for an obfuscated type of AppLovin's ad debugger (only handed on).
package com.applovin.impl.mediation.debugger.ui.d

class a_2
