package bellalia.aspectjx.debug.ui

import android.content.Context

/**
 * Opens the object browser on the current screen, to find the fields a method path can read.
 */
object TrackDebugCreator {
    fun show(context: Context) {
        TrackWatch(context).show(context)
    }
}
