package bellalia.aspectjx.debug.ui

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellalia.dclog.R

import bellalia.aspectjx.debug.TrackDebug

/**
 * The hooked events, one row each (event id and message); tapping a row browses the event, a
 * long press writes a method path from it.
 */
class PathAdapter : RecyclerView.Adapter<VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val tv = TextView(parent.context)
        tv.setTextColor(Color.BLACK)
        tv.textSize = 12f
        tv.setPadding(10, 10, 10, 10)
        tv.setBackgroundResource(R.drawable.bg_rectangle)
        tv.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return VH(tv)
    }

    override fun getItemCount(): Int = TrackDebug.pathList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val info = TrackDebug.pathList[position]
        (holder.itemView as TextView).text = "${info.eventId}\n${info.message ?: ""}"
        holder.itemView.setOnClickListener {
            TrackWatch(info).show(it.context)
        }
        holder.itemView.setOnLongClickListener {
            TrackPathEditor(info).show(it.context)
            true
        }
    }
}
