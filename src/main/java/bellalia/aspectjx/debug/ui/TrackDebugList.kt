/*
 * Wires the list section of the debug panel: a vertical list of recorded paths, a four-column
 * filter grid, and buttons that clear the paths or open TrackDebugCreator. initView must run
 * first, since it binds the lateinit views and installs both adapters. rcvPaths lives in the
 * companion so that onDataChange can refresh it from any thread once it is bound.
 */
package bellalia.aspectjx.debug.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bellalia.dclog.R

import bellalia.aspectjx.debug.TrackDebug

/**
 * 列表内容绘制
 */
class TrackDebugList(val panel: TrackDebugEnter) {

    lateinit var filterPanel: RecyclerView

    lateinit var flTrackListRoot: View

    lateinit var tvClear: TextView

    companion object {
        lateinit var rcvPaths: RecyclerView
        var handler: Handler = Handler(Looper.getMainLooper())

        fun onDataChange() {
            // Does nothing until initView has bound rcvPaths; the refresh is posted to the main
            // looper and then scrolls to the newest path.
            if (::rcvPaths.isInitialized) {
                handler.post {
                    rcvPaths.adapter?.notifyDataSetChanged()
                    rcvPaths.scrollToPosition(TrackDebug.pathList.size - 1)
                }
            }
        }
    }

    private var filterAdapter: FilterAdapter? = null


    fun initView(context: Context, inflate: View) {
        flTrackListRoot = inflate.findViewById(R.id.flTrackListRoot)
        rcvPaths = inflate.findViewById(R.id.rcvPaths)
        filterPanel = inflate.findViewById(R.id.filterPanel)
        tvClear = inflate.findViewById(R.id.tvClear)



        tvClear.setOnClickListener {
            // Clears the shared list and refreshes at once, then shows a notice that dismisses
            // itself after 2000 ms.
            TrackDebug.pathList.clear()
            rcvPaths.adapter?.notifyDataSetChanged()
            TrackDebugHelp("clean complete", true).show(it.context)
        }

        inflate.findViewById<View>(R.id.tvReflect).setOnClickListener {
            TrackDebugCreator.show(context)
        }

        initPathPanel()

        initFilterPanel()
    }

    private fun initPathPanel() {
        rcvPaths.adapter = PathAdapter()
        rcvPaths.layoutManager = LinearLayoutManager(rcvPaths.context, LinearLayoutManager.VERTICAL, false)
    }

    private fun initFilterPanel() {
        filterAdapter = FilterAdapter(this)
        filterPanel.apply {
            adapter = filterAdapter
            layoutManager = GridLayoutManager(context, 4)
        }
    }

    fun updateCondition() {
        // Falls back to 0 when initFilterPanel has not yet created the adapter.
        TrackDebug.addCondition = filterAdapter?.condition ?: 0
    }
}
