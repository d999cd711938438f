// Stand-in for the Giphy UI's content types.
package com.giphy.sdk.ui

@Suppress("EnumEntryName")
enum class GPHContentType { gif, sticker, text, emoji }
