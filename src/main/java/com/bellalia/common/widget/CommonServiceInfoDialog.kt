/*
 * Shows one service package in a dialog pinned to the bottom of the screen, with its image, name,
 * price, two descriptions and an action button. The init block sets the layout, binds the views in
 * initView, fills them in setupView, then sizes the window to full width at the bottom. Whether
 * the service is open decides the price text and the button label. Button taps go to
 * onNextClickListener, which callers may set after construction. getServiceUnit picks the price
 * wording from packType.
 */
package com.bellalia.common.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bellalia.common.R
import com.bellalia.common.bean.CommonDoctorOpenService
import com.bellalia.common.media.net.glide.GlideUtils
import com.bellalia.common.utils.BackgroudDrawableUtil
import com.bellalia.common.utils.CommonUtils
import com.bellalia.common.utils.DisplayUtil

class CommonServiceInfoDialog(mContext: Context, doctorOpenService: CommonDoctorOpenService) :
    Dialog(
        mContext,
        R.style.CommonBottomDialog
    ) {
    val mContext: Context
    var doctorOpenService: CommonDoctorOpenService
    lateinit var serviceImgIv: ImageView
    lateinit var serviceNameIv: TextView
    lateinit var servicePriceTv: TextView
    var packName: String = ""
    lateinit var serviceDes1Tv: TextView
    lateinit var serviceDes2Tv: TextView
    lateinit var dialogNextTv: TextView
    lateinit var dialogInfoContainer: ConstraintLayout
    lateinit var dialogServiceContainer: LinearLayout
    var drawable: Drawable? = null


    init {
        this.mContext = mContext
        this.doctorOpenService = doctorOpenService
        // Order matters: findViewById needs the content view, and setupView reads the lateinit
        // views, which throw if initView has not run first.
        setContentView(R.layout.common_dialog_buy_service)
        initView()
        setupView()
        setCanceledOnTouchOutside(true)
        val window = window
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Full width and content height, so the bottom gravity makes the dialog sit flush along
        // the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //视图出现的位置
        window.setGravity(Gravity.BOTTOM)
    }

    private fun initView() {
        serviceImgIv = findViewById(R.id.service_img_iv)
        serviceNameIv = findViewById(R.id.service_name_tv)
        servicePriceTv = findViewById(R.id.service_price_tv)
        serviceDes1Tv = findViewById(R.id.service_des_1_tv)
        serviceDes2Tv = findViewById(R.id.service_des_2_tv)
        dialogNextTv = findViewById(R.id.buy_service_btn)
        dialogInfoContainer = findViewById(R.id.dialog_info_container)
        dialogServiceContainer = findViewById(R.id.dialog_service_container)
    }


    private fun setupView() {

        dialogInfoContainer.background = BackgroudDrawableUtil.createGradientDrawable(
            DisplayUtil.dip2px(mContext, 4f),
            0xFFF4F6F8.toInt()
        )

        // 按钮背景
        dialogNextTv.background = BackgroudDrawableUtil.createGradientDrawable(
            DisplayUtil.dip2px(mContext, 22f), 0xFF3462FF.toInt()
        )
        // The listener is read at tap time, so one assigned after construction still works; if it
        // is null, the tap does nothing.
        dialogNextTv.setOnClickListener {
            onNextClickListener?.onNextClick(
                it
            )
        }


        // 限制服务区域最大高度
        val layoutParams = dialogServiceContainer.layoutParams
        // This is the height declared in the layout, not a measured one. WRAP_CONTENT and
        // MATCH_PARENT are negative, so in those cases the cap below never applies.
        val measuredHeight = layoutParams.height
        // Integer math, multiplying first: a 1080 px wide screen gives 1080*474/375 = 1365.
        val maxHeight = ScreenUtils.getScreenWidth() * 474 / 375
        if (measuredHeight > maxHeight) {
            layoutParams.height = maxHeight
        }



        GlideUtils.loadPic(context, doctorOpenService.packIcon, serviceImgIv)
        serviceNameIv.text = doctorOpenService.packName
        // A service that is not open shows a fixed label instead of a price, and the button asks
        // the doctor to open it.
        if (doctorOpenService.open) {
            servicePriceTv.text = getServiceUnit(context, doctorOpenService)
            dialogNextTv.text = "立刻购买"
        } else {
            servicePriceTv.text = "未开通"
            dialogNextTv.text = "邀请医生开通该服务"
        }
        serviceDes1Tv.text = doctorOpenService.description
        serviceDes2Tv.text = doctorOpenService.detailedDescription
    }

    fun getServiceUnit(context: Context, serviceInfo: CommonDoctorOpenService): String {
        var text = context.getString(
            R.string.common_format_money_every_time,
            CommonUtils.getNormalMoney(serviceInfo.price)
        )
        // For type 11 with a consultation time, "/次" is removed and "/" plus the time is appended,
        // so text like "50/次" with "30分钟" becomes "50/30分钟". With an empty time, the per-time text
        // stays. Type 2 uses the monthly format, and every other type stays per-time.
        if (serviceInfo.packType == 11) {
            if (serviceInfo.consultationTimeStr.isNotEmpty()) {
                text = text.replace("/次", "") + "/" + serviceInfo.consultationTimeStr
            }
        } else if (serviceInfo.packType == 2) {
            text = context.getString(
                R.string.common_format_money_monthly,
                CommonUtils.getNormalMoney(serviceInfo.price)
            )
        }
        return text
    }

    var onNextClickListener: OnDialogNextClickListener? = null

    interface OnDialogNextClickListener {
        fun onNextClick(v: View)
    }

}
