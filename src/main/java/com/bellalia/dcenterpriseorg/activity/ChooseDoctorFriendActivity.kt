/*
 * Lets the user pick doctor friends from a list loaded from the server, either one by one or
 * several at once, and returns the picks to the caller as a list of string maps under
 * Intent.EXTRA_RETURN_RESULT. openActivity passes the mode flags and any preselected user ids.
 * onCreate reads these flags, sets up the doctor list and the bottom bar of picked doctors, then
 * calls getData. In single-choice mode an item click returns at once. In multi-choice mode each
 * check change updates iconAdapter, and tv_ok returns everything in it. The search entry opens
 * another picker, whose OK result is passed back as is.
 */
package com.bellalia.dcenterpriseorg.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bellalia.common.BellaLiaBaseActivity
import com.bellalia.common.utils.ToastUtil
import com.bellalia.dcenterpriseorg.R
import com.bellalia.dcenterpriseorg.adapter.DoctorFriendAdapter
import com.bellalia.dcenterpriseorg.adapter.DoctorIconAdapter
import com.bellalia.dcenterpriseorg.entity.DoctorInfo
import com.bellalia.dcenterpriseorg.entity.PageResult
import com.bellalia.net.DcNet
import com.bellalia.net.bean.RequestBean
import com.bellalia.net.bean.ResponseBean
import com.bellalia.net.response.SimpleResponseCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase

import kotlinx.android.synthetic.main.activity_choose_doctor_friend.*

class ChooseDoctorFriendActivity : BellaLiaBaseActivity() {
    companion object {
        /**
         * Starts the picker for a result under code. chooseList holds userId strings to show as
         * already picked.
         */
        fun openActivity(activity: Activity, code: Int, multipleChoice: Boolean = false, isSearch: Boolean = true, chooseList: ArrayList<String>? = null) {
            activity.startActivityForResult(Intent(activity, ChooseDoctorFriendActivity::class.java).apply {
                putExtra("multipleChoice", multipleChoice)
                putExtra("isSearch", isSearch)
                putStringArrayListExtra("chooseList", chooseList)
            }, code)
        }
    }

    // Read from the intent in onCreate. It sets the adapter mode and whether the bottom bar and OK
    // button show.
    var multipleChoice = false

    // Sent as the pageIndex request parameter. It is reset to 0 on pull-down and incremented on
    // pull-up.
    private var pageIndex = 0

    val adapter = DoctorFriendAdapter()

    //底部已选人员列表
    val iconAdapter = DoctorIconAdapter()

    // The caller's preselected userId strings, compared with each loaded doctor's userId after a
    // successful load.
    val chooseList = ArrayList<String>()


    var isSearch = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        multipleChoice = intent.getBooleanExtra("multipleChoice", false)
        isSearch = intent.getBooleanExtra("isSearch", true)
        // A missing extra leaves chooseList empty, so nothing is preselected.
        intent.getStringArrayListExtra("chooseList")?.apply {
            chooseList.addAll(this)
        }
        setContentView(R.layout.activity_choose_doctor_friend)
        rv_doctor.refreshableView.apply {
            layoutManager = LinearLayoutManager(mThis)
            adapter = this@ChooseDoctorFriendActivity.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false //去掉有点闪动
        }
        // Pull gestures are turned off, so the list comes from the getData call in onCreate.
        rv_doctor.mode = PullToRefreshBase.Mode.DISABLED
        rv_icon.adapter = iconAdapter
        rv_icon.layoutManager = LinearLayoutManager(mThis, RecyclerView.HORIZONTAL, false)


        rl_back.setOnClickListener { finish() }
        tv_title.setText(R.string.choice_contact_str)
        if (multipleChoice) {
            adapter.multipleChoice = true
            rv_icon.visibility = View.VISIBLE
            tv_ok.visibility = View.VISIBLE
            // Shows a count of 0 until a successful load or a check change updates it.
            tv_ok.text = getString(R.string.ok_xx, "0")
        } else {
            adapter.multipleChoice = false
            rv_icon.visibility = View.GONE
            tv_ok.visibility = View.GONE
        }
        // When isSearch is false, the search entry is hidden and the 9527 search path cannot be
        // reached.
        textView.visibility = if (!isSearch) View.GONE else View.VISIBLE
        getData()

        rv_doctor.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView?> {
            override fun onPullDownToRefresh(pullToRefreshBase: PullToRefreshBase<RecyclerView?>) {
                pageIndex = 0
                getData()
            }

            override fun onPullUpToRefresh(pullToRefreshBase: PullToRefreshBase<RecyclerView?>) {
                pageIndex++
                getData()
            }
        })
        // Single-choice result: a one-element list with the same keys as the tv_ok path. Keep both
        // key sets in step, because the caller reads one format.
        adapter.setOnItemClickListener { view, i ->
            val item = adapter.getItem(i)
            val data = ArrayList<HashMap<String, String>>()
            val map = HashMap<String, String>()
            map["type"] = "doctor"
            // Both "userId" and "id" carry the same userId value.
            map["userId"] = item.userId.toString()
            map["id"] = item.userId.toString()
            map["name"] = item.name
            map["pic"] = item.headPicFileName
            map["hospitalId"] = item.doctor.hospitalId
            map["hospital"] = item.doctor.hospital
            map["title"] = item.doctor.title
            map["departments"] = item.doctor.departments
            data.add(map)
            val intent = Intent().apply {
                putExtra(Intent.EXTRA_RETURN_RESULT, data)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Keeps iconAdapter matched to the checked rows. tv_ok shows the current count and is
        // disabled at zero, so an empty selection can't be returned.
        adapter.setOnChangeListener(object : DoctorFriendAdapter.OnChangeListener {
            override fun onChange(isChecked: Boolean, info: DoctorInfo) {
                if (isChecked) {
                    iconAdapter.insert(info)
                } else {
                    iconAdapter.remove(info)
                }
                tv_ok.text = getString(R.string.ok_xx, "${iconAdapter.itemCount}")
                tv_ok.isEnabled = iconAdapter.itemCount != 0
            }

        })
        // Multi-choice result: one map per doctor in iconAdapter.data, in that adapter's order.
        tv_ok.setOnClickListener {
            val data = ArrayList<HashMap<String, String>>()
            iconAdapter.data.forEach {
                val map = HashMap<String, String>()
                map["type"] = "doctor"
                map["userId"] = it.userId.toString()
                map["id"] = it.userId.toString()
                map["name"] = it.name
                map["pic"] = it.headPicFileName
                map["hospitalId"] = it.doctor.hospitalId
                map["hospital"] = it.doctor.hospital
                map["title"] = it.doctor.title
                map["departments"] = it.doctor.departments
                data.add(map)
            }

            val intent = Intent().apply {
                putExtra(Intent.EXTRA_RETURN_RESULT, data)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        textView.setOnClickListener {
            // Request code 9527 is the one onActivityResult checks to pass the search result on.
            ChooseSearchDoctorFriendActivity.openActivity(mThis, 9527)
        }
    }


    // Loads friends of friendType 3 with pageSize Int.MAX_VALUE, so one page is meant to hold the
    // whole list. It replaces the adapter's data rather than appending to it.
    private fun getData() {
        DcNet.with(mThis).doAsynRequest(RequestBean.Builder()
                .setUrl("health/user/common/friends")
                .setMethod("GET")
                .putParam("pageIndex", pageIndex)
                .putParam("friendType", 3)
                .putParam("pageSize", Int.MAX_VALUE)
                , object : SimpleResponseCallback<PageResult<DoctorInfo>>() {
            // Ends the pull-to-refresh indicator once the request finishes.
            override fun onFinish() {
                super.onFinish()
                rv_doctor.onRefreshComplete()
            }

            override fun onSuccessful(s: String?, data: ResponseBean<PageResult<DoctorInfo>>) {
                // Re-parses the raw string s with Gson. The TypeToken keeps the nested generic
                // types so pageData comes back as DoctorInfo items.
                val responseBean = Gson().fromJson<ResponseBean<PageResult<DoctorInfo>>?>(s, object : TypeToken<ResponseBean<PageResult<DoctorInfo>>?>() {}.type)
                // Only resultCode 1 updates the list. Any other code shows resultMsg from the data
                // parameter.
                when (responseBean.resultCode) {
                    1 -> {
                        adapter.setData(responseBean.data.pageData)
                        val chooseDoctor = ArrayList<DoctorInfo>()
                        // Applies the preselection. For example, with chooseList ["12","40"] and
                        // loaded doctors with userId 12 and 7, only doctor 12 is inserted and
                        // checked, and tv_ok shows 1.
                        adapter.data.forEach {
                            if (chooseList.contains(it.userId.toString())) {
                                chooseDoctor.add(it)
                                iconAdapter.insert(it)
                            }
                        }
                        // The empty view shows only when the loaded page has no doctors.
                        tv_empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                        adapter.setChooseConteacts(chooseDoctor)
                        tv_ok.text = getString(R.string.ok_xx, "${iconAdapter.itemCount}")
                        tv_ok.isEnabled = iconAdapter.itemCount != 0
                    }
                    else -> ToastUtil.show(mThis, data.resultMsg)
                }

            }

            override fun onFailure(i: Int, s: String?, s1: String?, responseBean: ResponseBean<PageResult<DoctorInfo>>?) {
                // Shows s1 if present, otherwise s, otherwise an empty string.
                ToastUtil.show(mThis, (s1 ?: s).orEmpty())
            }
        })
    }

    // When the search picker returns OK, its result Intent is passed to this activity's caller
    // unchanged and this picker closes. Any other result keeps this picker open.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 9527) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
