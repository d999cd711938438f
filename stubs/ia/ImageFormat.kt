// Stand-in for the image formats a Giphy image offers.
package ia

enum class ImageFormat { WEBP, MP4, GIF }
