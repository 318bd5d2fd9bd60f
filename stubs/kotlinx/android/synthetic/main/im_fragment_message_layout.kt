/*
 * Stand-in for what the Kotlin Android Extensions plugin generated for the layout
 * im_fragment_message_layout (kotlinx.android.synthetic.main.im_fragment_message_layout.*): one view
 * property per id that MessageFragment uses, looked up in the fragment's view. As with the plugin,
 * a lookup while the fragment has no view gives null.
 */
package kotlinx.android.synthetic.main.im_fragment_message_layout

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.ui.widget.ImSessionView

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<View>(id) as T

val Fragment.hsvSession: ImSessionView get() = find(R.id.hsvSession)
val Fragment.layout_msg_empty: TextView get() = find(R.id.layout_msg_empty)
val Fragment.tvTitle: TextView get() = find(R.id.tvTitle)
val Fragment.ivMore: ImageView get() = find(R.id.ivMore)
val Fragment.rl_back: RelativeLayout get() = find(R.id.rl_back)
val Fragment.yyr_im_iv_scan: ImageView get() = find(R.id.yyr_im_iv_scan)
val Fragment.yyr_common_rl_login: RelativeLayout get() = find(R.id.yyr_common_rl_login)
val Fragment.yyr_common_tv_login: TextView get() = find(R.id.yyr_common_tv_login)
