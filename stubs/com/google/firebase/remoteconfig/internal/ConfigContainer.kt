// Stand-in for Firebase Remote Config's (not served) container of fetched values.
package com.google.firebase.remoteconfig.internal

class ConfigContainer(@JvmField val values: Map<String, String>)
