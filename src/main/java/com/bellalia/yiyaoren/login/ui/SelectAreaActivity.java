/*
 * Lets the user pick an area code from a server-supplied list, filter it by name while typing, and
 * return the chosen code to the caller as an activity result. initData fetches a map of groups and
 * flattens it once into listAll. list is the collection handed to the adapter; it is cleared and
 * refilled in place from listAll before each notifyDataSetChanged, so the two must stay separate
 * objects. The adapter is attached to the RecyclerView only after the fetch succeeds, so nothing
 * is shown until then.
 */
package com.bellalia.yiyaoren.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.net.bean.ResponseBean;
import com.bellalia.yiyaoren.login.R;
import com.bellalia.yiyaoren.login.adapter.SelectAreaAdapter;
import com.bellalia.yiyaoren.login.model.AreaInfo;
import com.bellalia.yiyaoren.videomeeting.utils.http.LoadingCommonCallBack;
import com.bellalia.yiyaoren.videomeeting.utils.http.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectAreaActivity extends BaseActivity {

    private RecyclerView rvArea;
    TextView back_btn;
    EditText et_search;
    private SelectAreaAdapter adapter;
    private String code;
    List<AreaInfo> list  = new ArrayList<>();
    List<AreaInfo> listAll  = new ArrayList<>();
    public SelectAreaActivity.OnSelectAreaListener onSelectAreaListener;




    public void setOnSelectAreaListener(SelectAreaActivity.OnSelectAreaListener onSelectAreaListener) {
        this.onSelectAreaListener = onSelectAreaListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dg_dialog_select_arae);
        setTheme(R.style.ActionSheetStyleiOS7);
        initView();
        initData();
    }




    private void initView() {
        rvArea = findViewById(R.id.rv_area);
        back_btn = findViewById(R.id.back_btn);
        et_search = findViewById(R.id.et_search);
        // The adapter receives list itself, which is why later code clears and refills that same
        // list instead of assigning a new one.
        adapter = new SelectAreaAdapter(this, list);
        rvArea.setLayoutManager(new LinearLayoutManager(this));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setOnItemClickLienter(new SelectAreaAdapter.IonItemClick() {

            @Override
            public void setOnItem(AreaInfo code) {
                // Picking a row ends the screen with result code 1111 and the row's code under the
                // "code" extra, so callers must match that result code to read it.
                SelectAreaActivity.this.code = code.getCode();
                Intent intent = new Intent();
                intent.putExtra("code", SelectAreaActivity.this.code);
                setResult(1111, intent);
                finish();

            }
        });
        et_search.addTextChangedListener(        new TextWatcher() {

            @Override
            public void afterTextChanged(
                    Editable s) {

            }

            @Override
            public void beforeTextChanged(
                    CharSequence s ,
                    int start ,
                    int count ,
                    int after) {

            }

            @Override
            public void onTextChanged(
                    CharSequence s ,
                    int start ,
                    int before ,
                    int count) {
                // An empty query restores the full flattened list. Any other text keeps only the
                // entries whose getCname contains it, compared case-sensitively and kept in
                // listAll order. Before the fetch returns, listAll is empty, so every query yields
                // an empty list.
                if (TextUtils.isEmpty(s)){
                    list.clear();
                    list.addAll(listAll);
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    List<AreaInfo> listNew = new ArrayList<>();
                    for (int i = 0; i < listAll.size(); i++) {
                        if (listAll.get(i).getCname().contains(s)) {
                            listNew.add(listAll.get(i));
                        }
                    }
                    list.addAll(listNew);
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }


    private void initData() {
        OkHttpUtils.get(this, "wjy-study/nologin/app/getNationalAreaCode")
                .execute(new LoadingCommonCallBack<Map<String, List<AreaInfo>>>(this) {

                    @Override
                    public void onSuccess(Map<String, List<AreaInfo>> areaInfos, int totalPages, String tag) {
                        Log.d("ddd", areaInfos.toString());

                        // Hot entries go first. Removing the isHot key afterwards keeps the loop
                        // below from adding them a second time as their own group.
                        List<AreaInfo> hot = areaInfos.get("isHot");
                        if(hot!=null) listAll.addAll(hot);
                        areaInfos.remove("isHot");

                        // Each remaining non-empty group adds one AreaInfo built from its key,
                        // followed by the group's own entries. Null or empty groups add nothing.
                        // For example, isHot=[A], B=[b1,b2], C=[] yields A, a B row, b1, b2. Group
                        // order follows the map's iteration order.
                        for(Map.Entry<String, List<AreaInfo>> item : areaInfos.entrySet()){
                            if(item.getValue()==null || item.getValue().isEmpty())continue;
                            listAll.add(new AreaInfo(item.getKey(), item.getKey(), null, true));
                            listAll.addAll(item.getValue());
                        }
                        // list is filled only here, and only then is the adapter attached and
                        // refreshed.
                        list.addAll(listAll);
                        rvArea.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int failTimer, String errorCode, String errorMessage, ResponseBean<Map<String, List<AreaInfo>>> bean) {
                        // On failure both lists stay empty and the adapter is never attached.
                        super.onError(failTimer, errorCode, errorMessage, bean);
                        Log.d("ddd", errorCode);
                    }
                });
    }



    /**
     * Callback type that receives a chosen AreaInfo.
     */
    public interface OnSelectAreaListener {
        void onArea(AreaInfo area);
    }

}
