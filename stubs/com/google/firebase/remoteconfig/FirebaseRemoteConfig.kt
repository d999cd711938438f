// Stand-in for Firebase Remote Config (not served): the continuation step that yields the values.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigContainer

class FirebaseRemoteConfig {
    companion object {
        /** A completed task carrying the container's values. */
        @JvmStatic
        fun c(container: ConfigContainer): Task<Map<String, String>> = Tasks.forResult(container.values)
    }
}
