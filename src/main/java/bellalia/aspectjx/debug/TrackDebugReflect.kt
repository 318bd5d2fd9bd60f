/*
 * Shows a flattened tree of ReflectHolder rows, each indented and marked as a leaf, an open node
 * or a closed node. Tapping a row hands the whole shared list to that row's handler and then
 * redraws everything. The watch button opens a TrackWatch view of the row's object. A long press
 * copies the object's text to the clipboard.
 */
package bellalia.aspectjx.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellalia.dclog.R

import bellalia.aspectjx.debug.ui.TrackDebugHelp
import bellalia.aspectjx.debug.ui.TrackWatch
import bellalia.aspectjx.debug.ui.VH

class TrackDebugReflect(val context: Context , val datas : MutableList<ReflectHolder>): RecyclerView.Adapter<VH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
    {
        return VH(LayoutInflater.from(context).inflate(R.layout.dclog_track_reflect_list,parent,false))
    }

    override fun getItemCount(): Int {

        return datas.size
    }
    override fun onBindViewHolder(holder: VH, position: Int) {

        val item = datas[position]

        var space = ""
        // One full-width space is added per level, so space 2 gives two. Zero or a negative value
        // makes the range empty and leaves no indent.
        for (i in 1..item.space)
        {
            space+="　"
        }
        // Base-type rows get a blank marker. Otherwise an even expand count shows ▽ and an odd one
        // shows ▷, so 0 shows ▽ and 1 shows ▷.
        val node = if (item.baseType)

            " 　 "

        else if (item.expand%2==0)

            " ▽ "
        else

            " ▷ "
        holder.itemView.findViewById<TextView>(R.id.tvName).text =  "$space$node${item.showName}"

        holder.itemView.findViewById<TextView>(R.id.tvWatch).setOnClickListener{
            TrackWatch(item.obj).show(context)
        }

        holder.itemView.setOnClickListener{
            // The handler receives the full list rather than just its row, so the whole list is
            // refreshed instead of one item.
            item.onItemHandle(datas)
            notifyDataSetChanged()
        }
        holder.itemView.setOnLongClickListener {
            // A null object is copied as the text "null".
            val copy = item.obj?.toString()?:"null"
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("",copy))
            TrackDebugHelp("copy -> ${item.name}:$copy", true).show(context)
            // Returning true consumes the long press, so the row's click handler does not also
            // run.
            true
        }
    }
}
