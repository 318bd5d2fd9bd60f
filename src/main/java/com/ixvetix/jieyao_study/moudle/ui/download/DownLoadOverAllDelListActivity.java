/*
 * Shows the local user's downloaded audio records, either all of them or only those matching the
 * object id and type passed in the intent, and lets the user mark items, select all, reverse the
 * order and delete the marked ones. Each record's clicked flag holds its selection state. The item
 * handler, the select-all button and the delete handler all change those flags and then refresh
 * the adapter, the checkbox icon, the delete button styling and the count and size summary.
 * Records load on a background thread through Mp3BeanDaoManager and are swapped into
 * downLoadMp3Beans on the UI thread. The screen closes itself when a load comes back empty.
 */
package com.ixvetix.jieyao_study.moudle.ui.download;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.download.DownloadOverAllDelAdapter;
import com.ixvetix.jieyao_study.moudle.event.download.EventDel;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseActivity;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//批量删除已下载音频
public class DownLoadOverAllDelListActivity extends BaseActivity {
    /**
     * View references, assigned in initFindView; onCreate uses tv_title right after
     * super.onCreate, so they must already be bound by then.
     */
    ImageButton ibtn_back;
    TextView tv_title;
    RecyclerView mRecyclerView;
    LinearLayout ll_all_select;
    ImageView cb;
    TextView tv_size_selected;
    TextView tv_size_all;
    LinearLayout ll_del;
    TextView tv_del;
    ImageView iv_del;
    View v_line;
    LinearLayout ll_order;
    LinearLayout ll_del_all;
    ImageView iv_order;
    TextView tv_order;
    TextView tv_del_all;

    /**
     * Built over downLoadMp3Beans; every change to that list is followed by notifyDataSetChanged.
     */
    DownloadOverAllDelAdapter downloadOverAllAdapter;
    List<DownLoadMp3Bean> downLoadMp3Beans;
    String user_id;
    String object_id;
    String object_type;

    /**
     * Sort direction passed to both DAO queries; the order button flips it.
     */
    boolean isDesc=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getResources().getString(R.string.download_delete_in_batches));
        // Scopes every query to the locally stored user.
        user_id= UserSubscribe.newInstance().getLocalUser(). _id;
        object_id=getIntent().getStringExtra("object_id");
        object_type=getIntent().getStringExtra("object_type");
        initClick();
        downLoadMp3Beans=new ArrayList<>();
        downloadOverAllAdapter=new DownloadOverAllDelAdapter(DownLoadOverAllDelListActivity.this,downLoadMp3Beans);
        // Toggles only the tapped record, then derives the checkbox and delete-button state from
        // the whole list.
        downloadOverAllAdapter.setOnItemClickListener((position) -> {
            if (downLoadMp3Beans.get(position).isClicked()){
                downLoadMp3Beans.get(position).setClicked(false);
            }else {
                downLoadMp3Beans.get(position).setClicked(true);
            }
            downloadOverAllAdapter.notifyDataSetChanged();
            // isAllselected() also stores its result in the field that the select-all button reads
            // to choose its next action.
            if (isAllselected()){
                cb.setImageResource(R.drawable.ic_cb_selected);
            }else {
                cb.setImageResource(R.drawable.ic_cb_unselected);
            }
            // The delete button is highlighted only while at least one record is marked.
            if (isHasSelected()){
                v_line.setVisibility(View.GONE);
                ll_del.setBackgroundColor(getResources().getColor(R.color.colorAccentStudy));
                tv_del.setTextColor(getResources().getColor(R.color.white));
                iv_del.setImageResource(R.mipmap.ic_del_white);
            }else {
                v_line.setVisibility(View.VISIBLE);
                ll_del.setBackgroundColor(getResources().getColor(R.color.white));
                tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
                iv_del.setImageResource(R.mipmap.ic_collection_list_del);
            }
            showSelectSize();
        });

        LinearLayoutManager manager = new LinearLayoutManager(DownLoadOverAllDelListActivity.this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(downloadOverAllAdapter);

        //获取列表
        new Handler().postDelayed(()-> initList(), 100);
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_downlaod_all_del_list);

    }

    @Override
    public String getPageName() {
        return "批量删除";
    }

    @Override
    protected void initFindView() {
        ibtn_back=findViewById(R.id.ibtn_back);
        tv_title=findViewById(R.id.tv_title);

        mRecyclerView=findViewById(R.id.mRecyclerView);

        ll_all_select=findViewById(R.id.ll_all_select);
        cb=findViewById(R.id.cb);
        tv_size_selected=findViewById(R.id.tv_size_selected);
        tv_size_all=findViewById(R.id.tv_size_all);
        ll_del=findViewById(R.id.ll_del);
        tv_del=findViewById(R.id.tv_del);
        iv_del=findViewById(R.id.iv_del);
        v_line=findViewById(R.id.v_line);
        ll_order=findViewById(R.id.ll_order);
        ll_del_all=findViewById(R.id.ll_del_all);
        iv_order=findViewById(R.id.iv_order);
        tv_order=findViewById(R.id.tv_order);
        tv_del_all=findViewById(R.id.tv_del_all);
    }


    /**
     * Queries every download of the user when both object_type and object_id are empty, otherwise
     * only records of that object; either way it uses the current isDesc. Flags are cleared, so
     * after a reload nothing is selected.
     */
    void initList(){
        new Thread(){
            @Override
            public void run() {
                List<DownLoadMp3Bean> list;
                if (TextUtils.isEmpty(object_type)&&TextUtils.isEmpty(object_id)){
                    list= Mp3BeanDaoManager.instance().queryListDownLoadOverAll(user_id,isDesc);
                }else {
                    list=Mp3BeanDaoManager.instance().queryListByTpye(user_id,object_id,object_type,isDesc);
                }
                for (DownLoadMp3Bean bean:list) {
                    bean.setClicked(false);
                }
                // The list is replaced on the UI thread because the adapter reads it there.
                runOnUiThread(()->{
                    downLoadMp3Beans.clear();
                    downLoadMp3Beans.addAll(list);
                    downloadOverAllAdapter.notifyDataSetChanged();
                    // An empty result closes the screen, for example after the last record is
                    // deleted.
                    if (downLoadMp3Beans.size()<=0){
                        DownLoadOverAllDelListActivity.this.finish();
                    }
                });
            }
        }.start();
    }


    /**
     * Reverses the list already in memory instead of querying again, so the marks survive. For
     * [A,B,C], i=0 takes index 2 (C), then B, then A, giving [C,B,A]. The reversed copy is built
     * before clearing, because clearing first would leave nothing to copy.
     */
    void orderList(){
        try {
            List<DownLoadMp3Bean> mp3Beans=new ArrayList<>();
            for (int i = 0; i <downLoadMp3Beans.size() ; i++) {
                mp3Beans.add(downLoadMp3Beans.get(downLoadMp3Beans.size()-1-i));
            }
            downLoadMp3Beans.clear();
            downLoadMp3Beans.addAll(mp3Beans);
            downloadOverAllAdapter.notifyDataSetChanged();
        }catch (Exception e){
            initList();
            isAllselected=false;
            cb.setImageResource(R.drawable.ic_cb_unselected);
            v_line.setVisibility(View.VISIBLE);
            ll_del.setBackgroundColor(getResources().getColor(R.color.white));
            tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
            iv_del.setImageResource(R.mipmap.ic_collection_list_del);
            for (int i = 0; i <downLoadMp3Beans.size() ; i++) {
                downLoadMp3Beans.get(i).setClicked(false);
            }
        }
    }

    private void initClick() {
        //返回
        ibtn_back.setOnClickListener((v)-> DownLoadOverAllDelListActivity.this.finish());

        // isDesc is flipped before reversing, so a later initList queries in the order now on
        // screen.
        ll_order.setOnClickListener((v)->{

            if (isDesc){
                iv_order.setImageResource(R.mipmap.ic_mydownload_order_desc);
                tv_order.setText(getResources().getString(R.string.str_order_invert));
                isDesc=false;
                orderList();
            }else {
                iv_order.setImageResource(R.mipmap.ic_mydownload_order_asc);
                tv_order.setText(getResources().getString(R.string.str_order));
                isDesc=true;
                orderList();
            }
        });
        // This button only closes the screen.
        ll_del_all.setOnClickListener((v)->{
            DownLoadOverAllDelListActivity.this.finish();
        });
        // Chooses between marking and unmarking every record by the isAllselected field, then
        // restyles the checkbox and delete button to match.
        ll_all_select.setOnClickListener((v)->{
            if (isAllselected){
                isAllselected=false;
                cb.setImageResource(R.drawable.ic_cb_unselected);
                v_line.setVisibility(View.VISIBLE);
                ll_del.setBackgroundColor(getResources().getColor(R.color.white));
                tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
                iv_del.setImageResource(R.mipmap.ic_collection_list_del);
                for (int i = 0; i <downLoadMp3Beans.size() ; i++) {
                    downLoadMp3Beans.get(i).setClicked(false);
                }
            }else {
                isAllselected=true;
                cb.setImageResource(R.drawable.ic_cb_selected);
                v_line.setVisibility(View.GONE);
                ll_del.setBackgroundColor(getResources().getColor(R.color.colorAccentStudy));
                tv_del.setTextColor(getResources().getColor(R.color.white));
                iv_del.setImageResource(R.mipmap.ic_del_white);
                for (int i = 0; i <downLoadMp3Beans.size() ; i++) {
                    downLoadMp3Beans.get(i).setClicked(true);
                }
            }
            downloadOverAllAdapter.notifyDataSetChanged();
            showSelectSize();
        });
        //批量删除
        ll_del.setOnClickListener((v)->{
            // With nothing marked the tap is ignored and no dialog appears.
            if (!isHasSelected()){
                return;
            }
            AlertDialogUtil.show(DownLoadOverAllDelListActivity.this, getResources().getString(R.string.str_delete_sure),
                    (v1)-> {
                        showLoading("");
                        for (int i = 0; i <downLoadMp3Beans.size() ; i++) {
                            DownLoadMp3Bean bean=downLoadMp3Beans.get(i);
                            if (bean.isClicked()){
                                Mp3BeanDaoManager.instance().delete(bean);
                            }
                        }
                        dismissLoading();
                        isAllselected=false;
                        cb.setImageResource(R.drawable.ic_cb_unselected);
                        v_line.setVisibility(View.VISIBLE);
                        ll_del.setBackgroundColor(getResources().getColor(R.color.white));
                        tv_del.setTextColor(getResources().getColor(R.color.alivc_gray_9));
                        iv_del.setImageResource(R.mipmap.ic_collection_list_del);
                        EventBus.getDefault().post(new EventDel());
                        initList();
                        showSelectSize();
                    });
        });

    }

    /**
     * Counts marked records and sums their getMp3_size values. For example, two marked records of
     * 1.5 and 2.0 give num 2 and fileSize 3.5, which TextUtil.getMp3Size formats.
     */
    void showSelectSize(){
        int num=0;
        double fileSize=0.0;
        for (int i = 0; i <downLoadMp3Beans.size() ; i++) {
            if (downLoadMp3Beans.get(i).isClicked()){
                num++;
                fileSize=fileSize+downLoadMp3Beans.get(i).getMp3_size();
            }
        }
        tv_size_selected.setText("已选择"+num+"条，");
        tv_size_all.setText("共"+TextUtil.getMp3Size(fileSize));
    }



    /**
     * Shared by isAllselected() and the select-all handler; false until either sets it.
     */
    boolean isAllselected;

    /**
     * Stops at the first unmarked record. An empty list returns true, because the loop never runs.
     */
    boolean isAllselected(){
        isAllselected=true;
        for (int i = 0; i <downLoadMp3Beans.size() ; i++) {
            if (downLoadMp3Beans.get(i).isClicked()){
            }else {
                isAllselected=false;
                break;
            }
        }
        return isAllselected;
    }

    /**
     * Returns true at the first marked record; an empty list returns false.
     */
    boolean isHasSelected(){
        boolean boo=false;
        for (int i = 0; i <downLoadMp3Beans.size() ; i++) {
            if (downLoadMp3Beans.get(i).isClicked()){
                boo=true;
                break;
            }
        }
        return boo;
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
