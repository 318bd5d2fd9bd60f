/*
 * Builds the track-debug panel from a layout, wires the event list and the method editor into that
 * view, and switches which of the two is visible. Showing the panel registers the shared collector
 * with TrackManager, so hooked events that pass the filter reach TrackDebug.pathList. Closing the
 * panel unregisters the collector before the window is removed.
 */
package bellalia.aspectjx.debug.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.bellalia.dclog.R

import bellalia.aspectjx.TrackManager
import bellalia.aspectjx.debug.TrackDebug

/**
 * The track-debug panel: the list of hooked events (mode 1) and the editor of the watched method
 * paths (mode 2). While it is open, every event handed to TrackManager.hook that passes the
 * filter is listed.
 */
class TrackDebugEnter : TrackDebug() {

    val trackList = TrackDebugList(this)
    val methodEditor = TrackMethodEditor(this)
    var mode = 1

    override fun createView(context: Context): View {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dclog_track_debug_panel, null)
        trackList.initView(context, inflate)
        methodEditor.initView(context, inflate)
        // Mode 2 shows the method editor in place of the event list.
        inflate.findViewById<View>(R.id.tvMethods).setOnClickListener { updateMode(2) }
        inflate.findViewById<View>(R.id.tvExit).setOnClickListener { exist() }
        // Uses the overload that takes the root, because itemView is assigned only after
        // createView returns; the public updateMode reads itemView and would throw here.
        updateMode(mode, inflate)
        return inflate
    }

    override fun getMoveViewId(itemView: View): Int = R.id.track_view_id_move

    override fun layoutParams(): WindowManager.LayoutParams {
        return super.layoutParams().apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun show(context: Context) {
        super.show(context)
        // The hook is added after the window is up, so events are listed only while the panel
        // exists.
        TrackManager.addHook(collector)
    }

    override fun exist() {
        // Removing the hook first stops the collector from adding rows and notifying the list
        // while the window goes away.
        TrackManager.removeHook(collector)
        super.exist()
    }

    fun updateMode(mode: Int) {
        updateMode(mode, itemView)
    }

    private fun updateMode(mode: Int, root: View) {
        this.mode = mode
        root.findViewById<View>(R.id.flTrackListRoot).visibility = if (mode == 1) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.flMethodRoot).visibility = if (mode == 2) View.VISIBLE else View.GONE
    }
}
