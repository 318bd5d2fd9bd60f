/*
 * Lets the user edit the global TrackDebug.methodPaths list directly, one editable path per row.
 * Typing in a field changes nothing until the row's save button writes the trimmed text back into
 * the list. Paste only fills the field from the clipboard, and delete removes the entry from the
 * list. Each listener captures the position it was bound with, so the list and the adapter must
 * stay in step through the notify calls after a removal.
 */
package bellalia.aspectjx.debug.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bellalia.dclog.R

import bellalia.aspectjx.debug.TrackDebug

class MethodAdapter : RecyclerView.Adapter<VH>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return  VH(LayoutInflater.from(parent.context).inflate(R.layout.debug_method_item,parent,false))
    }

    /**
     * The count is read from the shared list on every call, so changes made elsewhere show up
     * after the next notify.
     */
    override fun getItemCount(): Int = TrackDebug.methodPaths.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.apply {
            findViewById<EditText>(R.id.tvPath).setText(TrackDebug.methodPaths[position])
            findViewById<EditText>(R.id.tvPath).inputType = EditorInfo.TYPE_CLASS_TEXT
            findViewById<TextView>(R.id.tvItemMore).setOnClickListener {
                // Uses the position captured at bind time and overwrites that slot with the
                // field's trimmed text.
                TrackDebug.methodPaths[position] = findViewById<EditText>(R.id.tvPath).text.toString().trim()
            }
            findViewById<TextView>(R.id.tvItemPate).setOnClickListener {
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val primaryClip = clipboardManager.primaryClip
                var data: String? = null
                // A missing clip or one with zero items leaves data null, and the field keeps its
                // current text.
                if ((primaryClip?.itemCount ?: 0) > 0 && primaryClip != null)
                    data =
                        primaryClip.getItemAt(0)?.text?.toString()

                if (data != null) {
                    findViewById<EditText>(R.id.tvPath).setText(data)
                }
            }
            findViewById<TextView>(R.id.tvItemDel).setOnClickListener {
                TrackDebug.methodPaths.removeAt(position)
                notifyItemRemoved(position)
                // Rows after the removed one are rebound so their listeners pick up their new,
                // shifted positions.
                notifyItemRangeChanged(position, itemCount - position)
            }
        }


    }


}
