// Stand-in for the Giphy SDK's enums: image renditions and content ratings.
package com.giphy.sdk.core.models.enums

@Suppress("EnumEntryName")
enum class RenditionType {
    original, downsized, downsizedMedium, downsizedLarge, downsizedSmall, downsizedStill,
    fixedWidth, fixedWidthSmall, fixedWidthDownsampled, fixedWidthStill, fixedWidthSmallStill,
    fixedHeight, fixedHeightSmall, fixedHeightDownsampled, fixedHeightStill, fixedHeightSmallStill,
    originalStill, looping, preview
}

@Suppress("EnumEntryName")
enum class RatingType { y, g, pg, pg13, r, unrated }
