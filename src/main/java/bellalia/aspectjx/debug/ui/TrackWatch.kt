/*
 * Shows a full-screen window that browses any object as a tree. The window has a close row on top
 * and a list whose single starting row, named obj, holds the object. The list's adapter,
 * TrackDebugReflect, gets the mutable row list, and ReflectHolder.onItemHandle opens and closes
 * rows in that list in place. PathAdapter builds this window with an event and TrackDebugCreator
 * with a Context, so the root can be any value, including null.
 */
package bellalia.aspectjx.debug.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bellalia.aspectjx.debug.ReflectHolder
import bellalia.aspectjx.debug.TrackDebug
import bellalia.aspectjx.debug.TrackDebugReflect

/**
 * A window that browses an object: its fields (or elements) as an open-and-close tree.
 */
class TrackWatch(val obj: Any?) : TrackDebug() {

    override fun createView(context: Context): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                text = "关闭"
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setPadding(20, 20, 20, 20)
                setOnClickListener { this@TrackWatch.exist() }
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                // A null obj makes a plain row that reads obj = null and does not open.
                adapter = TrackDebugReflect(context, mutableListOf(ReflectHolder("obj", obj)))
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun layoutParams(): WindowManager.LayoutParams {
        return super.layoutParams().apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // The height fills the screen instead of the base wrap-content size, so the tree has
            // room to scroll.
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
