/*
 * Shows discussion entries in the landscape classroom, one row per entry, each with the entry's
 * text in a translucent bubble and the sender's circular avatar. The list is replaced as a whole
 * through setDiscussList, which redraws every row. Each row binds through
 * LandDiscussHolder.bindDiscuss, which sets the text at once and styles the bubble background only
 * after layout.
 */
package com.bellalia.microschool.ui.classroom.fullscreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.microschool.R;
import com.bellalia.microschool.data.bean.MicroSchoolUser;
import com.bellalia.microschool.data.db.Discuss;

import java.util.ArrayList;
import java.util.List;

class LandDiscussAdapter extends RecyclerView.Adapter<LandDiscussAdapter.LandDiscussHolder> {
    /**
     * Starts empty so the adapter reports zero rows before any list is set. setDiscussList keeps
     * the caller's list itself, and a null list also gives zero rows through getItemCount.
     */
    private List<Discuss> discussList = new ArrayList<>();

    @NonNull
    @Override
    public LandDiscussHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new LandDiscussHolder(LayoutInflater.from(context).inflate(R.layout.land_discuss_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LandDiscussHolder holder, int position) {
        holder.bindDiscuss(discussList.get(position));
    }

    /**
     * Rebinds every row with no diffing, so later changes made to the same list object show only
     * after another notify.
     */
    public void setDiscussList(List<Discuss> discussList) {
        this.discussList = discussList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return discussList == null ? 0 : discussList.size();
    }

    class LandDiscussHolder extends RecyclerView.ViewHolder {
        private final TextView tvContent;
        private final ImageView ivAvatar;
        private final LinearLayout content;

        public LandDiscussHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.discuss_content);
            ivAvatar = itemView.findViewById(R.id.discuss_user_avatar);
            content = itemView.findViewById(R.id.content);
        }

        public void bindDiscuss(Discuss discuss) {
            tvContent.setText(discuss.getContent());
            // Round the left corners once the content has been measured
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the measured height of the whole content row, not just the text, so
                    // half of it makes the left edge a semicircle; for example, a height of 48 px
                    // gives a radius of 24.
                    int measuredHeight = content.getMeasuredHeight();
                    float radius = measuredHeight / 2F;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The eight values are x/y radius pairs for top-left, top-right, bottom-right
                    // and bottom-left, so only the two left corners are rounded and the right side
                    // stays square.
                    gradientDrawable.setCornerRadii(new float[]{
                            radius,radius,0,0,0,0,radius,radius
                    });
                    // Black with alpha 0x4c, which is about 30% opaque.
                    gradientDrawable.setColor(Color.parseColor("#4c000000"));
                    content.setBackground(gradientDrawable);
                    content.requestLayout();
                }
            });

            // With no user, the avatar view is cleared, so a recycled row does not keep the image
            // of the row it showed before.
            MicroSchoolUser microSchoolUser = discuss.getMicroSchoolUser();
            if (microSchoolUser != null) {
                GlideUtils.loadCircle(itemView.getContext(), microSchoolUser.getAvatar(), ivAvatar);
            } else {
                ivAvatar.setImageDrawable(null);
            }
        }
    }
}
