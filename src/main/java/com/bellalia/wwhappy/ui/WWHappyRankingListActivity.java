/*
 * Shows one quiz's ranking. onCreate reads appType, sets the title and builds an inline adapter
 * over mItems. requestRanking then fetches the list by quiz id and refills mItems on success. The
 * title and every row branch on appType: a group quiz (3) shows scores, and any other type shows
 * prize amounts in the host's points name. mDialog, the base activity's loading dialog, is shown
 * for the request and dismissed on every answer.
 */
package com.bellalia.wwhappy.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.WWHappy;
import com.bellalia.wwhappy.bridge.StartupBridge;
import com.bellalia.wwhappy.data.HappyRankingResponse;
import com.bellalia.wwhappy.utils.HappyConstants;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking of a quiz (extras wwhappy_id, appType): members by rank, with the score in a group
 * quiz (appType 3), else the prize in the host's points.
 */
public class WWHappyRankingListActivity extends BellaLiaBaseActivity {
    /**
     * The adapter reads this list directly, so it is only ever refilled in place and never
     * reassigned.
     */
    private final List<HappyRankingResponse.Item> mItems = new ArrayList<>();
    private int appType;
    private RecyclerView.Adapter<RankHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwh_activity_ranking_list);
        // A missing extra gives 0, which takes the points branch. Any value but 3 titles the
        // screen with the points name, e.g. "积分排行榜" under the default entry.
        appType = getIntent().getIntExtra("appType", 0);
        ((TextView) findViewById(R.id.top_title)).setText(appType == 3 ? "得分排行榜"
                : StartupBridge.getInstance().getWWHappyEntry().getBusinessType() + "排行榜");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RankHolder>() {
            @Override
            public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wwh_item_ranking, parent, false));
            }

            @Override
            public void onBindViewHolder(RankHolder holder, int position) {
                HappyRankingResponse.Item item = mItems.get(position);
                // The rank comes from the server's seq, not from the row position, so ties or gaps
                // show exactly as sent.
                holder.tvSeq.setText(String.valueOf(item.seq));
                holder.tvName.setText(item.name);
                // For example, score 85 shows "85分", and amount 20 shows "20积分" under the default
                // entry.
                holder.tvValue.setText(appType == 3 ? item.score + "分"
                        : item.amount + StartupBridge.getInstance().getWWHappyEntry().getBusinessType());
                // Glide ties the request to the avatar view. Loading on every bind replaces
                // whatever image a recycled row still held.
                Glide.with(holder.ivAvatar).load(item.headPic).into(holder.ivAvatar);
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        rv.setAdapter(mAdapter);
        requestRanking(getIntent().getStringExtra("wwhappy_id"));
    }

    private void requestRanking(String id) {
        ProgressDialogUtil.show(mDialog);
        QuiclyHttpUtils.createMap().get()
                       .put("actId", id)
                       .request(HappyConstants.getUrlHappyRanking(), HappyRankingResponse.class,
                                new QuiclyHttpUtils.Callback<HappyRankingResponse>() {
                                    @Override
                                    public void call(boolean success, HappyRankingResponse response, String msg) {
                                        // Dismissed before any branch, so the dialog closes on
                                        // failure and on success alike.
                                        ProgressDialogUtil.dismiss(mDialog);
                                        // On failure the toast shows the server message if a
                                        // response came back, else a fixed failure text. The toast
                                        // uses the application context rather than the activity,
                                        // and the rows already shown stay.
                                        if (response == null || response.data == null) {
                                            ToastUtil.showToast(WWHappy.getApplicationContext(),
                                                                response == null ? "查询排行榜失败" : response.getResultMsg());
                                            return;
                                        }
                                        // Clearing then adding keeps mItems the same object the
                                        // adapter reads. notifyDataSetChanged then redraws every
                                        // row.
                                        mItems.clear();
                                        mItems.addAll(response.data);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
    }

    /**
     * Looks up the four row views once per inflated row, so binding needs no further findViewById
     * calls.
     */
    static class RankHolder extends RecyclerView.ViewHolder {
        final TextView tvSeq;
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvValue;

        RankHolder(View itemView) {
            super(itemView);
            tvSeq = itemView.findViewById(R.id.tv_rank_seq);
            ivAvatar = itemView.findViewById(R.id.iv_rank_avatar);
            tvName = itemView.findViewById(R.id.tv_rank_name);
            tvValue = itemView.findViewById(R.id.tv_rank_value);
        }
    }
}
