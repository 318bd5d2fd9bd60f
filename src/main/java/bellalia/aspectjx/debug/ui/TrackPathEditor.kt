/*
 * Opens a full-screen window that turns one hooked event into a watched method path. The text box
 * starts with the event id. The event's parameters are listed below through ParamAdapter, which
 * can call resetNewParams to put a placeholder for a parameter in front of the text. Saving trims
 * the text, appends it to TrackDebug.methodPaths, and closes the window; TrackDebug.accept then
 * lists only events whose id starts with one of these paths.
 */
package bellalia.aspectjx.debug.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bellalia.aspectjx.debug.TrackDebug
import bellalia.aspectjx.dbs.models.TrackInfo

/**
 * Writes a method path for a hooked event: starts from its event id, lists its parameters
 * (tapping one maps it to a placeholder, see TrackDebugHelp.debugPathEditHelp), and saves the
 * path into the watched methods.
 */
class TrackPathEditor(val info: TrackInfo) : TrackDebug() {

    /**
     * Set in createView, so resetNewParams works only once the window has been shown.
     */
    lateinit var etPath: EditText

    override fun createView(context: Context): View {
        etPath = EditText(context).apply {
            setText(info.eventId ?: "")
            textSize = 12f
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(etPath, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(LinearLayout(context).apply {
                addView(button(context, "保存") {
                    // The same path can be added more than once. A blank entry is kept, but accept
                    // ignores blank paths when filtering, so it does not narrow the list.
                    TrackDebug.methodPaths.add(etPath.text.toString().trim())
                    this@TrackPathEditor.exist()
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(button(context, "帮助") {
                    TrackDebugHelp(TrackDebugHelp.debugPathEditHelp, false, true).show(context)
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(button(context, "关闭") { this@TrackPathEditor.exist() }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                // The parameters are copied into a new list of key-value pairs, so later changes
                // to info.params do not show in this list.
                adapter = ParamAdapter(this@TrackPathEditor, info.params.toList())
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    private fun button(context: Context, name: String, click: () -> Unit): TextView {
        return TextView(context).apply {
            text = name
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FF2A7DE1"))
            setPadding(10, 20, 10, 20)
            setOnClickListener { click() }
        }
    }

    /** Adds a placeholder for a parameter ($key mapped to its value as a string constant). */
    fun resetNewParams(key: String, value: Any) {
        // For key id and value 42, this writes $id:{"42"}; in front of the text, so the newest
        // placeholder always comes first.
        val line = "\$$key:{\"$value\"};"
        etPath.setText(line + etPath.text.toString())
    }

    override fun layoutParams(): WindowManager.LayoutParams {
        return super.layoutParams().apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            // Clearing the flags drops the FLAG_NOT_TOUCH_MODAL that the base sets, so this window
            // keeps the touches instead of passing outside ones on.
            flags = 0
        }
    }
}
