package bellalia.aspectjx.debug

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import bellalia.aspectjx.TrackManager
import bellalia.aspectjx.debug.ui.TrackDebugList
import bellalia.aspectjx.dbs.models.TrackInfo

/**
 * A floating window of the track-debug panel, laid over the current screen through the window
 * manager. The shared state of the panel lives in the companion: the watched method paths, the
 * hooked events the panel lists, and the filter.
 */
abstract class TrackDebug {

    companion object {
        /** paths of the methods to watch; with none, every hooked event is listed */
        val methodPaths: MutableList<String> = ArrayList()
        /** the hooked events, oldest first */
        val pathList: MutableList<TrackInfo> = ArrayList()
        /** whether the panel's windows take touches (else they only move) */
        var isMovePanel = false
        /** filter bits of FilterAdapter; 0 lists every kind */
        var addCondition = 0

        const val KIND_PAGE = 1
        const val KIND_CLICK = 2
        const val KIND_OTHER = 4

        fun kindOf(info: TrackInfo): Int {
            val id = info.eventId ?: ""
            return when {
                id.endsWith(".onStart()") || id.endsWith(".onResume()") -> KIND_PAGE
                id.contains("onClick") || id.contains("click", true) -> KIND_CLICK
                else -> KIND_OTHER
            }
        }

        fun accept(info: TrackInfo): Boolean {
            if (addCondition != 0 && kindOf(info) and addCondition == 0) {
                return false
            }
            val paths = methodPaths.filter { it.isNotBlank() }
            val id = info.eventId ?: ""
            return paths.isEmpty() || paths.any { id.startsWith(it) }
        }

        /** Collects what TrackManager.hook hands on while the panel is open. */
        val collector = TrackManager.Hook { info ->
            if (accept(info)) {
                synchronized(pathList) { pathList.add(info) }
                TrackDebugList.onDataChange()
            }
        }
    }

    lateinit var itemView: View
    /** how far above the bottom a bottom-anchored window sits */
    var closeTop = 200
    private var windowManager: WindowManager? = null

    abstract fun createView(context: Context): View

    /** The id of the view that drags the window; 0 for none. */
    open fun getMoveViewId(itemView: View): Int = 0

    open fun layoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            gravity = Gravity.TOP or Gravity.START
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    open fun show(context: Context) {
        itemView = createView(context)
        val params = layoutParams()
        val moveId = getMoveViewId(itemView)
        if (moveId != 0) {
            var lastX = 0f
            var lastY = 0f
            itemView.findViewById<View>(moveId)?.setOnTouchListener { _, e ->
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> { lastX = e.rawX; lastY = e.rawY }
                    MotionEvent.ACTION_MOVE -> {
                        params.x += (e.rawX - lastX).toInt()
                        params.y += (e.rawY - lastY).toInt()
                        lastX = e.rawX
                        lastY = e.rawY
                        windowManager?.updateViewLayout(itemView, params)
                    }
                }
                false
            }
        }
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager?.addView(itemView, params)
    }

    /** Closes the window. */
    open fun exist() {
        val wm = windowManager ?: return
        windowManager = null
        if (itemView.parent != null) {
            wm.removeView(itemView)
        }
    }
}
