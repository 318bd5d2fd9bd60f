/*
 * Shows the IM session list (hsvSession) with a header whose login prompt or "more" button depends
 * on guest status, and lets the user start a group chat by picking colleagues. refureshData and
 * hsvSession.updateView run when the view is created, on resume and when the fragment becomes
 * visible. The "more" popup opens a people picker, and its result returns through
 * onActivityResult, which either creates a group or hands off to SessionUtils. EventBus
 * registration spans onCreate to onDestroy, and EventBusGlideErr events schedule a delayed
 * position update in the list.
 */
package com.bellalia.yiyaorenim.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack
import com.bellalia.common.BellaliaBaseFragment
import com.bellalia.common.utils.RequesPermission
import com.bellalia.common.utils.ToastUtil
import com.bellalia.common.widget.IBuildShow
import com.bellalia.common.ui.CommonRightPopWindow as RightPopWindow
import com.bellalia.dcAppPlatform.utils.UmengUtils
import com.bellalia.dccommonlib.Utils.UserInfoUtils
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity
import com.bellalia.dcuser.model.data.DcUserDB
import com.bellalia.yiyaorencommon.UserInfo
import com.bellalia.yiyaorenim.R
import com.bellalia.yiyaorenim.im.SessionUtils
import com.bellalia.yiyaorenim.im.model.EventBusGlideErr
import com.bellalia.yiyaorenim.impl.ImServices
import com.pqixing.annotation.LaunchActivity

import kotlinx.android.synthetic.main.im_fragment_message_layout.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@LaunchActivity
class MessageFragment : BellaliaBaseFragment(), IBuildShow {
    /**
     * onActivityResult accepts both request codes, but only REQUEST_GROUP_FRIEND is used here to
     * launch the picker.
     */
    val REQUEST_GROUP_CUSTOMER = 4555
    val REQUEST_GROUP_FRIEND = 4556
    val TYPE_GROUP_FRIEND = 201
    /**
     * Token seen at the last refresh; refureshData compares it with DcUserDB to notice a new
     * login.
     */
    var loginUserToken = ""



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loginUserToken = DcUserDB.getToken()
        return inflater.inflate(R.layout.im_fragment_message_layout, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy so each instance is registered once for its whole
        // lifetime; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(err: EventBusGlideErr?) {
        // Runs on the main thread after 3000 ms, by which time the view may be gone, hence the
        // null check on hsvSession.
        Handler().postDelayed(
            {
                if (err != null) {
                    val position = err.position
                    if (hsvSession != null) {
                        hsvSession.updatePosition(position)
                    }
                    System.err.println("-----im--------getPicture-------")
                }
            }, 3000
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called from onViewCreated, onResume and setUserVisibleHint, so it must only touch views that
     * already exist.
     */
    fun refureshData() {
        //重新登录了
        if (!TextUtils.equals(loginUserToken, DcUserDB.getToken())) {
            loginUserToken = DcUserDB.getToken()

        }
        // Guest users see the login row and no menu, others the reverse, so exactly one of the two
        // is visible.
        if (UserInfo.isGuest()) {
            yyr_common_rl_login.visibility = View.VISIBLE
            ivMore.visibility = View.GONE
        } else {
            ivMore.visibility = View.VISIBLE
            yyr_common_rl_login.visibility = View.GONE
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context
        // The list shows layout_msg_empty when it has no sessions.
        hsvSession.setEmptyView(layout_msg_empty)
        tvTitle.visibility = View.VISIBLE
        refureshData()
        // Only users whose type is WEIJIEYAO are routed to login on click; for other types the
        // click does nothing.
        yyr_common_tv_login.setOnClickListener { if(UserInfoUtils.getUserTypeInt() == UserInfoUtils.UserType.WEIJIEYAO.type) ARouter.getInstance().build("/activity_login1200446009/ui/login").navigation(this.activity, 0x3039)}
        // The callback holds this fragment so the scan can continue once the camera permission is
        // granted.
        yyr_im_iv_scan.setOnClickListener { RequesPermission.requsetCamera(activity, CameraPermissionCallback(this), true, true, activity?.packageName) }
        val popListener = object : RightPopWindow.OnItemClickListener {
            override fun onItemClick(posotion: Int, item: RightPopWindow.Item?) {
                // The item is matched by its title text, which must stay equal to the string used
                // to build the popup item below.
                if (item!!.title == getString(R.string.create_group_friend)) {
                    UmengUtils.UmengEvent("2300_im_new")
                    // Started with REQUEST_GROUP_FRIEND so the selection comes back through
                    // onActivityResult.
                    ChoicePeopleInCompanyActivity.startCompanyContactChoice(
                        activity,
                        REQUEST_GROUP_FRIEND,
                        "",
                        "",
                        null,
                        null,
                        true,
                        false,
                        true
                    )

                }
            }
        }
        ivMore.setOnClickListener {
            // A new popup is built on every click; all of them share popListener.
            val popWindow = RightPopWindow(
                view.context, arrayListOf(
                    RightPopWindow.Item(
                        getString(R.string.create_group_friend),
                        R.drawable.yyr_im_createchat_firends
                    )
                )
            )

            popWindow.showAsDropDown(ivMore)
            popWindow.setOnItemClickListener(popListener)
        }
        rl_back.setOnClickListener {
            activity?.finish()
        }
        // SHIXUNTONG users get no back button.
        if(UserInfoUtils.getUserTypeInt() == UserInfoUtils.UserType.SHIXUNTONG.type){
            rl_back.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        refureshData()
        if (hsvSession != null) {
            hsvSession.updateView()
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // view is null before onCreateView, when the synthetic view properties cannot be reached.
        if (isVisibleToUser && view != null) {
            refureshData()
            if (hsvSession != null) {
                hsvSession.updateView()
            }
        }
    }

    override fun show(activity: Context?) {
        // Only a FragmentActivity has a support FragmentManager; other contexts are ignored.
        if (activity !is FragmentActivity)
            return
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, this, "MessageFragment")
            .show(this)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode && (REQUEST_GROUP_CUSTOMER == requestCode || REQUEST_GROUP_FRIEND == requestCode)) {
            // The as? cast gives null for a missing or differently typed extra, but a null data
            // intent throws at data!!.
            val list = data!!.getSerializableExtra("android.intent.extra.RETURN_RESULT") as? ArrayList<HashMap<String, Any>>
            if (list != null && list.isNotEmpty()) {
                // selected user ids without the logged-in user
                val userIds = list.map { it["userId"] as String }.filterNot { it == DcUserDB.getUserId() } as ArrayList<String>
                // Example: picking A and oneself leaves [A], size 1, so a group is created and
                // opened on success; picking A and B leaves size 2 and goes to
                // checkIsOneCompanyGroup, as does picking only oneself, which leaves an empty
                // list.
                if (userIds.size == 1)
                    ImServices.getInstance()
                        .createGroup(userIds, UserInfoUtils.getUserType(), object : ImCallBack.ImCreteGroup {
                            override fun onFail(msg: String) {
                                ToastUtil.showToast(context, msg)
                            }

                            override fun onSuccess(groupId: String, groupName: String) {
                                // The chat is opened by the id returned from createGroup.
                                ImServices.getInstance().openImActivity(true, groupId, null)
                            }
                        })
                else
                    SessionUtils.checkIsOneCompanyGroup(activity, userIds)
            }
        }
    }
}
