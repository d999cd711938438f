// Stand-in for a list library's holders: the holder type, its factory and the item row holder.
package holders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import binding.BindingHandler
import binding.BindingTarget

class HolderAdapter {
    open class Holder(view: View) : RecyclerView.ViewHolder(view)
}

interface HolderFactory {
    fun create(group: ViewGroup, target: BindingTarget, handler: BindingHandler): HolderAdapter.Holder
}

/** A holder over a row view made in [group], bound to [target] through [handler]. */
class ItemViewHolder(
    group: ViewGroup,
    @JvmField val target: BindingTarget,
    @JvmField val handler: BindingHandler,
) : HolderAdapter.Holder(FrameLayout(group.context))
