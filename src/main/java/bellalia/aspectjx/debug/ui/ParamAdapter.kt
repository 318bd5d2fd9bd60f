package bellalia.aspectjx.debug.ui

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellalia.dclog.R

import kotlin.Pair

/**
 * Lists key/value pairs as plain text rows built in code. Tapping a row sends its key and value to
 * the editor's resetNewParams. The ds list can be replaced, but the caller must notify the adapter
 * for the change to show.
 */
class ParamAdapter(val editor: TrackPathEditor, var ds : List<Pair<*,*>> ) : RecyclerView.Adapter<VH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val tv = TextView(parent.context)
        tv.setTextColor(Color.BLACK)
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.textSize = 12f
        tv.setPadding(10,10,10,10)
        tv.isClickable = true
        tv.setBackgroundResource(R.drawable.bg_rectangle)
        // The view has no parent yet, so RecyclerView layout params are set here to fill the width
        // and wrap the height.
        tv.layoutParams = RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.WRAP_CONTENT)
        return  VH(tv)
    }

    override fun getItemCount(): Int {
        return ds.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = ds[position]
        (holder.itemView as TextView).text = "${item.first}  :   ${item.second}"
        holder.itemView.setOnClickListener {
            // A null value is passed as an empty string. A null key becomes the text "null"
            // through toString.
            editor.resetNewParams(item.first.toString(), item.second ?: "")
        }

    }
}
