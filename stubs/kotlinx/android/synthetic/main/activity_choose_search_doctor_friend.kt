/*
 * Stand-in for what the Kotlin Android Extensions plugin generated for the layout
 * activity_choose_search_doctor_friend
 * (kotlinx.android.synthetic.main.activity_choose_search_doctor_friend.*): one view property per
 * id that ChooseSearchDoctorFriendActivity uses, looked up in the activity.
 */
package kotlinx.android.synthetic.main.activity_choose_search_doctor_friend

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bellalia.dcenterpriseorg.R
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

val Activity.rv_doctor: PullToRefreshRecyclerView get() = findViewById(R.id.rv_doctor)
val Activity.rl_back: RelativeLayout get() = findViewById(R.id.rl_back)
val Activity.et_search: EditText get() = findViewById(R.id.et_search)
val Activity.iv_claer: ImageView get() = findViewById(R.id.iv_claer)
val Activity.tv_empty: TextView get() = findViewById(R.id.tv_empty)
