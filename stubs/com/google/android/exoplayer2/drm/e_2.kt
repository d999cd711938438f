// Stand-in for an obfuscated ExoPlayer DRM callback.
package com.google.android.exoplayer2.drm

class e_2 {
    interface a_2 {
        fun b()
    }
}
