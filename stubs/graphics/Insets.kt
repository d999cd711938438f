// Stand-in for a graphics Insets value: the four sides of an inset, in pixels.
package graphics

class Insets(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
)
