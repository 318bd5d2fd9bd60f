/*
 * Builds JSON strings for tracking events, each one carrying pointVersion "1". Both methods return
 * an empty string if building the JSON throws a JSONException.
 */
package com.ixvetix.study.moudle;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackInfoEventBean {
    public String getEventParam() {
        String eventResult = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pointVersion", "1");
            eventResult = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventResult;
    }

    //use:事件参数，包含id，name，以及逗号拼接的标签名
    public String getEventParamWithId(String id, String name, List<TagLibVOSBean> tagLibVOS) {
        String eventResult = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pointVersion", "1");
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            if (tagLibVOS != null && tagLibVOS.size() > 0) {
                // Joins the tag names with commas and leaves no trailing comma, e.g. tags named A
                // and B give "A,B"; a null name is appended as "null" by string concatenation.
                String tagNameStr = "";
                for (int i = 0; i < tagLibVOS.size(); i++) {
                    if (i != tagLibVOS.size() - 1) {
                        tagNameStr += tagLibVOS.get(i).getName() + ",";
                    } else {
                        tagNameStr += tagLibVOS.get(i).getName();
                    }
                }
                // The tagname key is left out when the joined text is empty, e.g. when there is a
                // single tag whose name is empty.
                if (!TextUtils.isEmpty(tagNameStr)) {
                    jsonObject.put("tagname", tagNameStr);
                }
            }
            eventResult = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eventResult;
    }
}
