// Stand-in for an obfuscated type of AppLovin's ad debugger (only handed on).
package com.applovin.impl.mediation.debugger.b.a

class a_2
