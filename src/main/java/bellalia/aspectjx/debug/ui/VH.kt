package bellalia.aspectjx.debug.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row holder of the track-debug lists. */
class VH(itemView: View) : RecyclerView.ViewHolder(itemView)
