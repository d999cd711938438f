// Stand-in for Gson's internal j_2: a factory of new objects.
package com.google.gson.internal

interface j_2 {
    fun f(): Any
}
