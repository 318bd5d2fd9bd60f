/*
 * Shows a bottom dialog that lets the user pick a province and then a city on two linked wheels,
 * and reports the chosen names to a listener. onCreate inflates the layout, initView binds the
 * views and sizes the window, setupView loads or shows the provinces and wires the wheel and
 * button listeners, and fillProvinceView then positions both wheels. Province data comes from
 * CommonInstance.provinceList when present, otherwise from a GET request. Each province's cities
 * are fetched on demand by its code and cached in its children array, so a later visit to that
 * province needs no request.
 */
package com.bellalia.common.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.bellalia.common.CommonInstance
import com.bellalia.common.R
import com.bellalia.common.adapter.CommonAbstractWheelTextAdapter
import com.bellalia.common.bean.CommonAreaInfo
import com.ixvetix.jieyao.views.wheel.OnWheelChangedListener
import com.ixvetix.jieyao.views.wheel.WheelView
import com.bellalia.net.DcNet
import com.bellalia.net.bean.RequestBean
import com.bellalia.net.bean.RequestParams
import com.bellalia.net.bean.ResponseBean
import com.bellalia.net.response.NormalResponseCallback

/**
 * Bottom dialog for picking a province and a city from two wheels.
 */
class CommonSelectAreaDialog(context: Context, themeResId: Int) : Dialog(context, themeResId), View.OnClickListener {


    /**
     * TYPE_PROVINCE and TYPE_CITY tell getData's callback whether to replace the whole province
     * list or fill one province's children.
     */
    companion object {
        const val TYPE_PROVINCE = 1
        const val TYPE_CITY = 2
        const val REQUESTN_URL = "health/base/getArea"
    }

    lateinit var cancelTxt: TextView
    lateinit var sureTxt: TextView
    lateinit var provinceWv: WheelView
    lateinit var cityWv: WheelView

    var mOnAddressListener:OnAddressListener? = null
    /**
     * Starts from the shared cache, so a dialog opened after a successful province load skips the
     * province request.
     */
    var provinceList: Array<CommonAreaInfo>? = CommonInstance.provinceList
    /**
     * selectedProvice and selectedCity are names to preselect; when no item matches, the wheels
     * fall back to index 0.
     */
    var selectedProvice:String? = null
    var selectedCity:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_dialog_select_area)

        this.initView()
        this.setupView()
        this.fillProvinceView()
    }

    /**
     * Cancel only dismisses; confirm reports names and dismisses only when both wheel positions
     * resolve to loaded entries.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        if (id == R.id.cancel_txt) {
            this.dismiss()
        }
        if (id == R.id.sure_txt) {
            // getOrNull keeps a position past the end of the list, or a province whose cities are
            // not loaded yet, from throwing; the dialog then simply stays open.
            val info = provinceList?.getOrNull(provinceWv.currentItem)
            val cityInfo = info?.children?.getOrNull(cityWv.currentItem)
            if (info == null || cityInfo == null) {
                return
            }
            this.mOnAddressListener?.onClick(info.name,cityInfo.name)
            this.dismiss()
        }
    }

    fun initView() {
        cancelTxt = this.findViewById<View>(R.id.cancel_txt) as TextView
        sureTxt = this.findViewById<View>(R.id.sure_txt) as TextView
        provinceWv = this.findViewById<View>(R.id.province_wv) as WheelView
        cityWv = this.findViewById<View>(R.id.city_wv) as WheelView

        // Stretch the dialog content to the full screen width and pin it to the bottom
        val layout = this@CommonSelectAreaDialog.findViewById<View>(R.id.change_address_layout) as LinearLayout
        val layoutParams = layout.getLayoutParams() as ViewGroup.LayoutParams
        // The width is set to the display's pixel width so the content spans the whole screen.
        layoutParams.width = this.getContext().getResources().getDisplayMetrics().widthPixels
        layout.setLayoutParams(layoutParams)
        this@CommonSelectAreaDialog.getWindow()?.setGravity(Gravity.BOTTOM)
    }

    /**
     * With no cached provinces this starts the request, and the province wheel stays without
     * entries until the response calls fillProvinceView.
     */
    fun setupView() {
        if (provinceList == null) {
            this.getData(TYPE_PROVINCE, 0)
        } else {
            this.fillProvinceView()
        }

        this.provinceWv.addChangingListener(object: OnWheelChangedListener {
            override fun onChanged(view: WheelView, paramInt1: Int, paramInt2: Int) {
                // The province adapter is rebuilt with the new index as its current item, and the
                // city wheel is then refilled for that province.
                provinceWv.setViewAdapter(AddressTextAdapter(this@CommonSelectAreaDialog.context, provinceList, paramInt2))
                fillCityView(paramInt2)
            }

        })
        this.cityWv.addChangingListener(object : OnWheelChangedListener {

            override fun onChanged(view: WheelView?, oldValue: Int, newValue: Int) {
                // The city list is taken from whichever province is currently selected on the
                // province wheel.
                val info = provinceList?.get(provinceWv.getCurrentItem())
                if (info == null) {
                    return
                }
                cityWv.setViewAdapter(AddressTextAdapter(this@CommonSelectAreaDialog.context, info.children, newValue))
                cityWv.setCurrentItem(newValue)
            }

        })
        this.cancelTxt.setOnClickListener(this)
        this.sureTxt.setOnClickListener(this)

    }

    /**
     * Finds the preselected province by name; for example, with no matching name, currentItem is 0
     * and the first province and its cities are shown.
     */
    fun fillProvinceView() {
        var currentItem = provinceList?.firstOrNull { it.name == selectedProvice }?.let{
            provinceList?.indexOf(it)
        } ?:0
        // Guards against a negative index before the value is used as a wheel position.
        if (currentItem < 0) {
            currentItem = 0
        }
        provinceWv.setViewAdapter(AddressTextAdapter(this@CommonSelectAreaDialog.context, provinceList, currentItem))
        provinceWv.setCurrentItem(currentItem)
        fillCityView(currentItem)
    }

    fun fillCityView(currentPos: Int) {
        // A null provinceList, as before the first response, leaves both wheels untouched.
        val info = provinceList?.get(currentPos)
        if (info == null) {
            return
        }
        // Cities of this province are not loaded yet
        if ( info.children == null) {
            getData(TYPE_CITY, info.code)
            return
        }
        var currentCity = info.children?.firstOrNull { it.name == selectedCity }?.let {
            info.children?.indexOf(it)
        } ?: 0
        if (currentCity < 0) {
            currentCity = 0
        }
        cityWv.setViewAdapter(AddressTextAdapter(this@CommonSelectAreaDialog.context, info.children, currentCity))
        cityWv.setCurrentItem(currentCity)
    }

    /**
     * Both request kinds hit the same URL with the code in the "id" parameter; provinces are
     * requested with code 0. Failures are ignored, so the wheels keep their previous content.
     */
    private fun getData(type: Int, code: Int) {
        val params = RequestParams.builder()
        params.putParam("id", code)
            val rb = RequestBean.builder().setParams(params).setMethod("GET").setUrl(REQUESTN_URL)
            DcNet.with(this@CommonSelectAreaDialog.context).doAsynRequest(rb, object: NormalResponseCallback<List<CommonAreaInfo>>() {

                    override fun onFailure(code:Int, error:String?, jsonStr:String?, cacheData: ResponseBean<List<CommonAreaInfo>>?) {
                    }


                override public fun onSuccessful(jsonBody:String?, data:List<CommonAreaInfo>?) {
                    if (type == TYPE_PROVINCE) {
                        provinceList = data?.toTypedArray()
                        // Publishing the list to CommonInstance lets later dialogs reuse it.
                        CommonInstance.provinceList = provinceList
                        fillProvinceView()
                    } else if (type == TYPE_CITY) {
                        // Locates the province whose cities were requested by matching the code
                        // captured in this call.
                        var ret = provinceList?.indexOfFirst { it.code == code } ?: 0
                        val info = provinceList?.get(ret)
                        info?.let {
                            // Storing the cities on the province entry caches them for later
                            // fillCityView calls, even when the wheel has moved on.
                            it.children = (data)?.toTypedArray() ?: null
                            // Only the province still shown on the wheel refills the city wheel.
                            if (ret != provinceWv.currentItem) {
                                return@let
                            }
                            // Same name lookup as fillCityView, falling back to the first city.
                            var currentItem = info.children?.firstOrNull { it.name == selectedCity }?.let {
                                info.children?.indexOf(it)
                            }?: 0
                            if (currentItem < 0) {
                                currentItem = 0
                            }
                            this@CommonSelectAreaDialog.cityWv.setViewAdapter(AddressTextAdapter(this@CommonSelectAreaDialog.context, data?.toTypedArray(), currentItem))
                            this@CommonSelectAreaDialog.cityWv.setCurrentItem(currentItem)
                        }

                    }
                }

            })
    }


    fun setOnAddressListener(onAddressListener:OnAddressListener?) {
        this.mOnAddressListener = onAddressListener
    }

    interface OnAddressListener {

        fun onClick(province: String?, city: String?)
    }

    /**
     * Wheel adapter over an area array; getItemsCount and getItemText read the array, so a null
     * array shows an empty wheel.
     */
    class AddressTextAdapter(context: Context, list: Array<CommonAreaInfo>?, currentItem: Int) : CommonAbstractWheelTextAdapter(context, R.layout.common_item_area, 0, currentItem, 18, 16) {

        var list: Array<CommonAreaInfo>? = null

        init {
            this.list = list
            setItemTextResource(R.id.item_txt)
        }

        override fun getItem(index: Int, cachedView: View?, parent: ViewGroup?): View {
            return super.getItem(index, cachedView, parent)
        }

        override fun getItemsCount(): Int {
            // Reports 0 items when no list is set.
            return if (list != null) list!!.size else 0
        }

        override fun getItemText(index: Int): CharSequence {
            return if (list != null && !list!!.isEmpty()) list!![index].name else ""
        }


    }


}
