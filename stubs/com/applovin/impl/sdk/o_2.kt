// Stand-in for AppLovin's obfuscated SDK core (only handed on).
package com.applovin.impl.sdk

class o_2
