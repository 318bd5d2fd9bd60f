/*
 * Screen for trying out the host app's open-bridge actions, one button per action. Most buttons
 * build a request model, wrap it in a one-element list, turn it into JSON with Gson and pass it to
 * the bridge instance together with an action name and the shared callback. onCreate must run
 * before any click, because it wires the listeners and fills the bridge and callback fields that
 * onClick reads. The reward buttons do not use the bridge: one sets a password through a utility
 * and the other opens OpenIntegralRewardActivity. The pay button sends its JSON through the static
 * DCInvokeBridge.call instead.
 */
package com.bellalia.openbridges.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bellalia.common.media.utils.ToastUtils;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.makejar.DCInvokeBridge;
import com.bellalia.makejar.DCOpenBridgeManager;
import com.bellalia.makejar.OpenBridgeInterface;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.entity.BridgeForword;
import com.bellalia.openbridges.entity.CreaterModel;
import com.bellalia.openbridges.entity.JSIMUserIds;
import com.bellalia.openbridges.entity.JsUserInfo;
import com.bellalia.openbridges.entity.LittAppMeetingUserinfo;
import com.bellalia.openbridges.entity.MeetingUserInfo;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.entity.SelectPeopleBaseModel;
import com.bellalia.openbridges.utils.ManagerPyPasswordUtil;

import java.util.ArrayList;

/**
 * Clicks reach onClick through this class, since every button registered in onCreate uses this
 * activity as its listener.
 */
public class TestLitterApp extends PayBaseActivity implements View.OnClickListener{

    Button getIdentity;
   /**
    * Checking this box unchecks checkbox_state, so a following forwardMessage click sends no
    * backToWeb flag.
    */
   CheckBox  checkbox_back;
    /**
     * Only this box changes a request: if it is checked when forwardMessage is clicked, backToWeb
     * is set to "yes".
     */
    CheckBox  checkbox_state;
    /**
     * Each of the three forwardMessage fields is copied into the model only when it is non-empty,
     * so a blank field leaves that property at its model default.
     */
    EditText et_forwardMessage_title;
    EditText et_forwardMessage_content;
    EditText et_forwardMessage_url;
    Button btn_pay;
    /**
     * Stays null until onCreate fetches it from DCOpenBridgeManager, and it is then used for every
     * bridge action except payment.
     */
    OpenBridgeInterface invokeDCAppBridge;
    /**
     * Passed unchanged to every bridge call, including the static payment call.
     */
    OpenBridgeInterface.CallBack callBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opendg_testlitterapp);
        // Only the buttons whose ids appear in this list and btn_pay reach onClick; the other
        // views are just looked up.
        findViewById(R.id.getIdentity).setOnClickListener(this);
        findViewById(R.id.getAddressBook).setOnClickListener(this);
        findViewById(R.id.getUserPage).setOnClickListener(this);
        findViewById(R.id.startMediaConference).setOnClickListener(this);
        findViewById(R.id.startPhoneConference).setOnClickListener(this);
        findViewById(R.id.forwardMessage).setOnClickListener(this);
        findViewById(R.id.startGroupChat).setOnClickListener(this);
        findViewById(R.id.getLocation).setOnClickListener(this);
        findViewById(R.id.getMap).setOnClickListener(this);
        findViewById(R.id.getGoodsGroup).setOnClickListener(this);
        findViewById(R.id.chooseQuestionnaire).setOnClickListener(this);
        findViewById(R.id.btn_reward).setOnClickListener(this);
        findViewById(R.id.btn_reward1).setOnClickListener(this);
        checkbox_back = (CheckBox) findViewById(R.id.checkbox_back);
         checkbox_state = (CheckBox) findViewById(R.id.checkbox_state);
        et_forwardMessage_title = (EditText) findViewById(R.id.et_forwardMessage_title);
        et_forwardMessage_content = (EditText) findViewById(R.id.et_forwardMessage_content);
        et_forwardMessage_url = (EditText) findViewById(R.id.et_forwardMessage_url);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);
        // Fetched once per activity creation and reused for every click.
        invokeDCAppBridge = DCOpenBridgeManager.getOpenBridgeInstance();
        callBack = new OpenBridgeInterface.CallBack() {
            @Override
            public void callBack(boolean success, String msg) {
            }
        };

        // The two checkboxes are mutually exclusive
        checkbox_back.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a check clears the other box. The other box's listener then sees false and
                // does nothing, so the two never loop, and both boxes may end up unchecked.
                if(b)
                    checkbox_state.setChecked(false);
            }
        });

        checkbox_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b)
                    checkbox_back.setChecked(false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class gets each click first, and then the id chain below picks the action.
        super.onClick(v);
        String json;
        int id = v.getId();
        if (id == R.id.getIdentity) {
                // getIdentity sends an array holding one default JsUserInfo, so the JSON is a
                // one-element array with no fields set by this code.
                JsUserInfo jsUserInfo = new JsUserInfo();
                ArrayList<JsUserInfo> list = new ArrayList<>();
                list.add(jsUserInfo);
                json = GsonUtil.getGson().toJson(list);
                invokeDCAppBridge.callDCAppBridge("getIdentity", json, callBack);
        } else if (id == R.id.getAddressBook) {
                // The address book request allows workmate selection ("1") and attaches a freshly
                // built workmate config with no fields set here.
                SelectPeopleBaseModel baseModel = new SelectPeopleBaseModel();
                SelectPeopleBaseModel.WorkmateConfigModle workmateConfig = new SelectPeopleBaseModel.WorkmateConfigModle();
                baseModel.workmateSelectable = "1";
                baseModel.workmateConfig = workmateConfig;
                ArrayList<SelectPeopleBaseModel> list1 = new ArrayList<>();
                list1.add(baseModel);
                json = GsonUtil.getGson().toJson(list1);
                invokeDCAppBridge.callDCAppBridge("getAddressBook", json, callBack);
        } else if (id == R.id.getUserPage) {
                // Only openId is set, so the profile request names one user.
                JsUserInfo user = new JsUserInfo();
                user.openId = "57c83590b522256c1280d22c";
                ArrayList<JsUserInfo> list2 = new ArrayList<>();
                list2.add(user);
                json = GsonUtil.getGson().toJson(list2);
                invokeDCAppBridge.callDCAppBridge("getUserPage", json, callBack);
        } else if (id == R.id.startMediaConference) {
                // Two participants, both with userType 10, go into meetingUsers. The meeting name
                // is empty, and the whole object is wrapped in a one-element list like the other
                // requests.
                MeetingUserInfo meetingUserInfo1 = new MeetingUserInfo();
                meetingUserInfo1.openId = "5874ecfbb5222557669ae59c";
                meetingUserInfo1.userType = 10;
                MeetingUserInfo meetingUserInfo2 = new MeetingUserInfo();
                meetingUserInfo2.openId = "57c83590b522256c1280d23b";
                meetingUserInfo2.userType = 10;
                ArrayList<MeetingUserInfo> meetingUserInfos = new ArrayList<>();
                meetingUserInfos.add(meetingUserInfo1);
                meetingUserInfos.add(meetingUserInfo2);
                LittAppMeetingUserinfo littAppMeetingUserinfo = new LittAppMeetingUserinfo();
                littAppMeetingUserinfo.meetingUsers = meetingUserInfos;
                LittAppMeetingUserinfo.Parameters parameters = new LittAppMeetingUserinfo.Parameters();
                parameters.meetingName = "";
                littAppMeetingUserinfo.parameters = parameters;
                ArrayList<LittAppMeetingUserinfo> list3 = new ArrayList<>();
                list3.add(littAppMeetingUserinfo);
                json = GsonUtil.getGson().toJson(list3);
                invokeDCAppBridge.callDCAppBridge("startMediaConference", json, callBack);
        } else if (id == R.id.startPhoneConference) {
                // The payload is built the same way as for startMediaConference; only the action
                // name passed to the bridge differs.
                MeetingUserInfo meetingUserInfo11 = new MeetingUserInfo();
                meetingUserInfo11.openId = "5874ecfbb5222557669ae59c";
                meetingUserInfo11.userType = 10;
                MeetingUserInfo meetingUserInfo22 = new MeetingUserInfo();
                meetingUserInfo22.openId = "57c83590b522256c1280d23b";
                meetingUserInfo22.userType = 10;
                ArrayList<MeetingUserInfo> meetingUserInfos1 = new ArrayList<>();
                meetingUserInfos1.add(meetingUserInfo11);
                meetingUserInfos1.add(meetingUserInfo22);
                LittAppMeetingUserinfo littAppMeetingUserinfo1 = new LittAppMeetingUserinfo();
                littAppMeetingUserinfo1.meetingUsers = meetingUserInfos1;
                LittAppMeetingUserinfo.Parameters parameters1 = new LittAppMeetingUserinfo.Parameters();
                parameters1.meetingName = "";
                littAppMeetingUserinfo1.parameters = parameters1;
                ArrayList<LittAppMeetingUserinfo> list4 = new ArrayList<>();
                list4.add(littAppMeetingUserinfo1);
                json = GsonUtil.getGson().toJson(list4);
                invokeDCAppBridge.callDCAppBridge("startPhoneConference", json, callBack);
        } else if (id == R.id.forwardMessage) {
                // Example: title "Hi", content and url blank, checkbox_state checked gives one
                // object with title "Hi" and backToWeb "yes", with content and url left at their
                // defaults.
                BridgeForword bridgeForword = new BridgeForword();
                if (!TextUtils.isEmpty(et_forwardMessage_title.getText())){
                    bridgeForword.title=et_forwardMessage_title.getText().toString();
                }
                if (!TextUtils.isEmpty(et_forwardMessage_content.getText())){
                    bridgeForword.content=et_forwardMessage_content.getText().toString();
                }
                if (!TextUtils.isEmpty(et_forwardMessage_url.getText())){
                    bridgeForword.url=et_forwardMessage_url.getText().toString();
                }
                if (checkbox_state.isChecked()){
                    bridgeForword.backToWeb="yes";
                }
                ArrayList<BridgeForword> list5 = new ArrayList<>();
                list5.add(bridgeForword);
                json = GsonUtil.getGson().toJson(list5);
                invokeDCAppBridge.callDCAppBridge("forwardMessage", json, callBack);
        } else if (id == R.id.startGroupChat) {
                // Both open ids go into one JSIMUserIds, which is then itself wrapped in a list.
                ArrayList<String> strings = new ArrayList<>();
                strings.add("5874ecfbb5222557669ae59c");
                strings.add("57c83590b522256c1280d23b");
                JSIMUserIds jsimUserIds = new JSIMUserIds();
                jsimUserIds.openIds = strings;
                ArrayList<JSIMUserIds> jsimUserIdses = new ArrayList<>();
                jsimUserIdses.add(jsimUserIds);
                json = GsonUtil.getGson().toJson(jsimUserIdses);
                invokeDCAppBridge.callDCAppBridge("startGroupChat", json, callBack);
        } else if (id == R.id.getLocation) {
                // getLocation, getMap and getGoodsGroup pass an empty string rather than a JSON
                // array.
                json = "";
                invokeDCAppBridge.callDCAppBridge("getLocation", json, callBack);
        } else if (id == R.id.getMap) {
                json = "";
                invokeDCAppBridge.callDCAppBridge("getMap", json, callBack);
        } else if (id == R.id.getGoodsGroup) {
                json = "";
                invokeDCAppBridge.callDCAppBridge("getGoodsGroup", json, callBack);
        } else if (id == R.id.chooseQuestionnaire) {
                // Sends the same payload shape as getIdentity, one default JsUserInfo, under a
                // different action name.
                JsUserInfo user4 = new JsUserInfo();
                ArrayList<JsUserInfo> list4 = new ArrayList<>();
                list4.add(user4);
                json = GsonUtil.getGson().toJson(list4);
                invokeDCAppBridge.callDCAppBridge("chooseQuestionnaire", json, callBack);
        } else if (id == R.id.btn_reward) {
                // No bridge call here: the fixed password goes to ManagerPyPasswordUtil with this
                // activity as context and null as the last argument.
                String password = "123456";
                ManagerPyPasswordUtil.getInstance().setPyPassword(this, password, null);
        } else if (id == R.id.btn_reward1) {
                CreaterModel creater = new CreaterModel();
                creater.setHeadPic("");
                // putExtra only accepts CreaterModel if it is Serializable or Parcelable.
                // FLAG_ACTIVITY_NEW_TASK makes the new activity start in a new task where the
                // manifest allows it.
                Intent intent = new Intent(this, OpenIntegralRewardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("topicId", "");
                intent.putExtra("type", "1");
                intent.putExtra("userModel", creater);
                intent.putExtra("from", "wxt");
                intent.putExtra("", "microschool");
                intent.putExtra("oderId", id);
                startActivity(intent);
        } else if (id == R.id.btn_pay) {
                String json1 = "";
                // The timestamp is taken at click time, so each tap produces a different payload.
                // The request goes through the static DCInvokeBridge.call, not through
                // invokeDCAppBridge.
                PayBridgeModel model = new PayBridgeModel();
                model.feeAmount=1;
                model.appId="YOUR_APP_ID";
                model.describe="支付";
                model.appName="1002";
                model.payerOpenId="001";
                model.appKey="YOUR_APP_KEY";
                model.timestamp=System.currentTimeMillis();
                model.sign="YOUR_SIGN";
                model.feeAmount=1;
                model.prePayId="abc00001";
                model.actionCode="buy_coin";
                ArrayList<PayBridgeModel> payBridgeModels = new ArrayList<>();
                payBridgeModels.add(model);
                json1 = GsonUtil.getGson().toJson(payBridgeModels);
                DCInvokeBridge.call("callPayModule",json1,callBack);
        }
    }
    /**
     * Shows msg as a toast only when success is true; on a failed result nothing is shown.
     */
    public void process(boolean success, String msg){
        if (success)
            ToastUtils.showToast(this, msg);
    }
}
