// Stand-in for an obfuscated type of AppLovin's bundled player (only handed on).
package com.applovin.exoplayer2.j

class h_2
