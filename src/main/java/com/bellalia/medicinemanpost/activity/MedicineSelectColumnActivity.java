/*
 * Shows the post columns fetched from the server in a three-column grid and returns the one the
 * user taps to the calling activity. onCreate reads the caller's current column id, builds the
 * grid, then requests the full list. When the list arrives, any column whose id matches that id is
 * marked selected. A tap clears every other selection, marks the tapped column, and finishes with
 * RESULT_OK carrying its id and name. The header button finishes without a result.
 */
package com.bellalia.medicinemanpost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.adapter.SelectColumnAdapter;
import com.bellalia.medicinemanpost.httpbean.ColumnModel;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class MedicineSelectColumnActivity  extends BellaLiaBaseActivity {

    /**
     * Backing list handed to the adapter in initView. It starts empty and is filled only by a
     * successful response in getColumnsAll, so the positions in click events index into it.
     */
    ArrayList<ColumnModel> userColumnList  = new ArrayList<ColumnModel>();
    private RecyclerView mRvSelectColumn;
    private SelectColumnAdapter mSselectColumnAdapter;

    private String mColumnId;
    private Button mHeaderBtnLeft;
    /**
     * Id of the column the caller already chose, read from the "columnId" extra. It may be null or
     * empty, and then nothing is preselected.
     */
    private String selectedId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_select_column);
        // Read before the request starts so the response callback can compare each returned id
        // against it.
        selectedId = getIntent().getStringExtra("columnId");
        initView();
        getColumnsAll();
    }
    private void initView() {
        mSselectColumnAdapter = new SelectColumnAdapter(R.layout.mutual_column_item,userColumnList);
        mHeaderBtnLeft = (Button) findViewById(R.id.header_btn_left);
        mHeaderBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvSelectColumn = (RecyclerView)findViewById(R.id.rv_select_column);
        // Three columns per row, so seven columns fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRvSelectColumn.setLayoutManager(gridLayoutManager);
        mRvSelectColumn.setAdapter(mSselectColumnAdapter);
        mSselectColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one column is kept selected: every flag is cleared before the tapped one is
                // set.
                for( ColumnModel model : userColumnList){
                    if(model.isSelected()){
                        model.setSelected(false);
                    }
                }
                userColumnList.get(position).setSelected(true);
                mSselectColumnAdapter.notifyDataSetChanged();
                Intent intent=new Intent();
                // The caller receives the chosen column's id under "id" and its name under "name".
                // Leaving through the header button sets no result.
                intent.putExtra("id", userColumnList.get(position).getId());
                intent.putExtra("name", userColumnList.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    public void getColumnsAll(){
        mDialog.show();
        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl("yy-post/column/columnList");
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<List<ColumnModel>>() {
            @Override
            public void onSuccessful(String url, ResponseBean<List<ColumnModel>> bean) {
                //单请求成功
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.dismiss();
                }
                // A null bean is ignored without a toast, and the list stays unchanged.
                if (bean != null) {
                    if (bean.resultCode == 1) {
                        // Items are appended, so a second call would add the list again rather
                        // than replace it.
                        userColumnList.addAll(bean.data);
                        if (!TextUtils.isEmpty(selectedId)) {
                            for (ColumnModel  models : userColumnList) {
                                // Matching is exact string equality, and every item with that id
                                // is marked, not just the first.
                                if (models.getId().equals(selectedId)) {
                                    models.setSelected(true);
                                }
                            }
                        }
                        mSselectColumnAdapter.notifyDataSetChanged();
                    }else{
                        //业务异常提示
                        ToastUtil.showToast(MedicineSelectColumnActivity.this, bean.resultMsg);
                    }

                }

            }
            @Override
            public void onFailure(int errorCode, String url, String error, ResponseBean<List<ColumnModel>> bean) {
                //单请求失败
                if(mDialog!=null&&mDialog.isShowing()){
                    mDialog.dismiss();
                }
                //网络或系统异常提示
                ToastUtil.showToast(MedicineSelectColumnActivity.this, error);
            }
        });
    }
}
