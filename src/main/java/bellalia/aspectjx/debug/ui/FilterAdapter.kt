/*
 * Shows the three event kinds as toggle rows and keeps a bit mask of the kinds switched on,
 * starting from TrackDebug.addCondition. A tap flips that kind's bit, asks the owning
 * TrackDebugList to apply the new mask, and redraws only that row.
 */
package bellalia.aspectjx.debug.ui

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bellalia.aspectjx.debug.TrackDebug

/**
 * The kinds of event the list shows (page, click, other), each switched on or off; none on
 * shows every kind.
 */
class FilterAdapter(val list: TrackDebugList) : RecyclerView.Adapter<VH>() {

    /**
     * Each label is paired with its bit in TrackDebug's filter, and a row's position is its index
     * in this list.
     */
    private val kinds = listOf("页面" to TrackDebug.KIND_PAGE, "点击" to TrackDebug.KIND_CLICK, "其他" to TrackDebug.KIND_OTHER)

    var condition = TrackDebug.addCondition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val tv = TextView(parent.context)
        tv.gravity = Gravity.CENTER
        tv.textSize = 12f
        tv.setPadding(6, 12, 6, 12)
        tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return VH(tv)
    }

    override fun getItemCount(): Int = kinds.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val (name, bit) = kinds[position]
        // A kind shows as on when its bit is set in the mask; with mask 3, the page and click rows
        // are on and the other row is off.
        val on = condition and bit != 0
        (holder.itemView as TextView).apply {
            text = name
            setTextColor(if (on) Color.WHITE else Color.DKGRAY)
            setBackgroundColor(if (on) Color.parseColor("#FF2A7DE1") else Color.parseColor("#FFE0E0E0"))
            setOnClickListener {
                // XOR flips only this kind's bit: mask 1 with the click bit 2 becomes 3, and a
                // second tap turns it back to 1.
                condition = condition xor bit
                list.updateCondition()
                notifyItemChanged(position)
            }
        }
    }
}
