/*
 * Runs a contact search screen: the user types a keyword and presses the keyboard's search action,
 * which triggers a GET request for friends matching that keyword. Matches fill a pull-to-refresh
 * list through the adapter, and an empty-state label appears when nothing comes back. The fields
 * key and pageIndex carry state between the input handlers and the network callback. Tapping a row
 * packs that person into a result Intent and closes the screen, so callers should open it through
 * openActivity with a request code.
 */
package com.bellalia.dcenterpriseorg.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bellalia.common.BellaLiaBaseActivity
import com.bellalia.common.utils.CommonUtils
import com.bellalia.common.utils.ToastUtil
import com.bellalia.dcenterpriseorg.R
import com.bellalia.dcenterpriseorg.adapter.SearchDoctorFriendAdapter
import com.bellalia.dcenterpriseorg.entity.YyrPlBasePersonData
import com.bellalia.imsdk.adapter.XBaseRecyclerViewAdapter
import com.bellalia.net.DcNet
import com.bellalia.net.bean.RequestBean
import com.bellalia.net.bean.ResponseBean
import com.bellalia.net.response.SimpleResponseCallback
import com.handmark.pulltorefresh.library.PullToRefreshBase

import kotlinx.android.synthetic.main.activity_choose_search_doctor_friend.*

class ChooseSearchDoctorFriendActivity : BellaLiaBaseActivity() {

    val adapter = SearchDoctorFriendAdapter()
    // Not sent to the server; it only decides whether a response replaces the list (0) or is
    // appended to it.
    private var pageIndex = 0
    // The last keyword that was actually submitted, reused by refreshes and shown in the
    // empty-state text.
    private var key = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_search_doctor_friend)
        rv_doctor.refreshableView.layoutManager = LinearLayoutManager(mThis)
        rv_doctor.refreshableView.adapter = adapter
        // With pulling disabled, the refresh listener below does not fire from gestures, so
        // searches come from the keyboard action.
        rv_doctor.mode = PullToRefreshBase.Mode.DISABLED
        rl_back.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.search_for_contacts)
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Strips leading and trailing spaces and control characters, then writes the
                // cleaned text back with the cursor at its end.
                val textStr = et_search.text.toString().trim { it <= ' ' }
                et_search.setText(textStr)
                et_search.setSelection(textStr.length)
                if (TextUtils.isEmpty(textStr)) {
                    ToastUtil.showToast(mThis, getString(R.string.please_input_name))
                } else {
                    key = textStr
                    // A new keyword always starts over, so its results replace the previous list
                    // instead of being appended.
                    pageIndex = 0
                    getData()
                    CommonUtils.hideKeyboard(mThis)
                }
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                return@setOnEditorActionListener true
            }
            false
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear icon is shown only while the field holds text.
                iv_claer.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        iv_claer.setOnClickListener {
            // Clearing the field also hides the icon through onTextChanged, but it leaves key and
            // the current results unchanged.
            et_search.setText("")
        }
        rv_doctor.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<RecyclerView> {
            override fun onPullDownToRefresh(pullToRefreshBase: PullToRefreshBase<RecyclerView>) {
                pageIndex = 0
                getData()
            }

            override fun onPullUpToRefresh(pullToRefreshBase: PullToRefreshBase<RecyclerView>) {
                pageIndex++
                getData()
            }
        })
        adapter.setOnItemClickListener(XBaseRecyclerViewAdapter.OnItemClickListener { v, position ->
            val item = adapter.getItem(position)
            // The result is a one-element list of string maps, and the user id is stored under
            // both "userId" and "id".
            val backDatas = ArrayList<HashMap<String, String>>()
            val hashMap = HashMap<String, String>()
            hashMap["type"] = "doctor"
            hashMap["userId"] = item.userId.toString()
            hashMap["id"] = item.userId.toString()
            hashMap["name"] = item.name
            hashMap["pic"] = item.headPicFileName
            hashMap["hospital"] = item.hospital
            hashMap["title"] = item.title
            hashMap["departments"] = item.departments
            backDatas.add(hashMap)

            val intent = Intent()
            // The list is passed under EXTRA_RETURN_RESULT with RESULT_OK, so the caller reads it
            // in onActivityResult.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, backDatas)
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
    }

    // Builds the search request from the current key with friendType 3 and sends it
    // asynchronously.
    private fun getData() {
        val build = RequestBean.Builder()
            .setUrl("health/user/friends/search")
            .setMethod("GET")
            .putParam("keyword", key)
            .putParam("friendType", 3)
        DcNet.with(mThis).doAsynRequest(build, object : SimpleResponseCallback<List<YyrPlBasePersonData>>() {
            override fun onFailure(p0: Int, msg: String?, page: String?, json: ResponseBean<List<YyrPlBasePersonData>>?) {
                // A null message falls back to an empty toast.
                ToastUtil.show(mThis, msg ?: "")
            }

            override fun onSuccessful(result: String?, responseBean: ResponseBean<List<YyrPlBasePersonData>>) {
                // Only resultCode 1 counts as success; any other code shows the server's resultMsg
                // and keeps the list as it was.
                if (responseBean.resultCode == 1) {
                    if (pageIndex == 0) {
                        adapter.setData(responseBean.data)
                    } else {
                        adapter.addData(responseBean.data)
                    }
                    // The empty label is checked against the adapter's total count after merging,
                    // so an empty appended page with earlier rows still present shows no label.
                    tv_empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                    tv_empty.text = getString(R.string.no_search_data, key)
                } else {
                    ToastUtil.show(mThis, responseBean.resultMsg)
                }
            }

            override fun onFinish() {
                super.onFinish()
                // Called on both success and failure so the refresh indicator always stops.
                rv_doctor.onRefreshComplete()
            }

        })
    }


    companion object {
        /**
         * The code is returned with the result, so the caller can tell this screen's data apart
         * from other results.
         */
        fun openActivity(activity: Activity, code: Int) {
            activity.startActivityForResult(
                Intent(activity, ChooseSearchDoctorFriendActivity::class.java),
                code
            )
        }
    }

}
