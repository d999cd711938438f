// Stand-in for the Giphy SDK's models: a media item, its images per rendition, and an image's URLs.
package com.giphy.sdk.core.models

class Media(val images: Images)

class Image(val gifUrl: String? = null, val webPUrl: String? = null, val mp4Url: String? = null)

/** One image per rendition, named like the RenditionType constants. */
class Images(
    var original: Image? = null,
    var downsized: Image? = null,
    var downsizedMedium: Image? = null,
    var downsizedLarge: Image? = null,
    var downsizedSmall: Image? = null,
    var downsizedStill: Image? = null,
    var fixedWidth: Image? = null,
    var fixedWidthSmall: Image? = null,
    var fixedWidthDownsampled: Image? = null,
    var fixedWidthStill: Image? = null,
    var fixedWidthSmallStill: Image? = null,
    var fixedHeight: Image? = null,
    var fixedHeightSmall: Image? = null,
    var fixedHeightDownsampled: Image? = null,
    var fixedHeightStill: Image? = null,
    var fixedHeightSmallStill: Image? = null,
    var originalStill: Image? = null,
    var looping: Image? = null,
    var preview: Image? = null,
)
