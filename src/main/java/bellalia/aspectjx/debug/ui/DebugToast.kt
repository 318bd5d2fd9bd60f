package bellalia.aspectjx.debug.ui

import android.content.Context
import android.widget.Toast

/** A long toast of the track-debug panel. */
fun Context.toastLong(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show()
}
