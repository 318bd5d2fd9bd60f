/*
 * Stand-in for what the Kotlin Android Extensions plugin generated for the layout
 * activity_choose_doctor_friend (kotlinx.android.synthetic.main.activity_choose_doctor_friend.*):
 * one view property per id that ChooseDoctorFriendActivity uses, looked up in the activity.
 */
package kotlinx.android.synthetic.main.activity_choose_doctor_friend

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellalia.dcenterpriseorg.R
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

val Activity.rv_doctor: PullToRefreshRecyclerView get() = findViewById(R.id.rv_doctor)
val Activity.rv_icon: RecyclerView get() = findViewById(R.id.rv_icon)
val Activity.rl_back: RelativeLayout get() = findViewById(R.id.rl_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_ok: TextView get() = findViewById(R.id.tv_ok)
val Activity.textView: TextView get() = findViewById(R.id.textView)
val Activity.tv_empty: TextView get() = findViewById(R.id.tv_empty)
