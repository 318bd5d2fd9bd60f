/*
 * Renders a mixed list of TopicItem rows in a RecyclerView, where each item's own viewType picks
 * one of four layouts and onBindViewHolder fills the holder according to its class. Topic rows and
 * app rows show plain text. Company rows show an info header with a looping image banner. Circle
 * header rows show the circle's logo, description, owner, member avatars and a back button. The
 * host Activity is used to inflate layouts, open dialogs, start the member screen and finish
 * itself. Two IClick callbacks come in through setters and are read at different times: the
 * add-member callback when a header holder is built, the title callback at tap time.
 */
package com.bellalia.mumcircle.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.mumcircle.activity.MumCircleMemberActivity;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.entity.TopicItem;
import com.bellalia.mumcircle.views.CircleDetailDilog;
import com.bellalia.mumcircle.views.CircleMulImages;
import com.bellalia.yiyaorenim.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference. Positions index straight into it, and both getItemCount and
     * getItemViewType read it on every call, so changes to it are only picked up once RecyclerView
     * is notified.
     */
    List<TopicItem> list;
    Activity context;
    /**
     * Circle sent to MumCircleMemberActivity under the "DETAILCIRCLE" extra. It is separate from
     * the circleEntity carried by each item.
     */
    CircleEntity entity;

    /**
     * Single-method callback that is handed the exact view that was tapped.
     */
    public interface IClick {
        void onClick(View v);
    }

    /**
     * Read only in the CircleMainBar constructor, so it must be set before a header holder is
     * created. Holders that already exist keep whatever value was present when they were built.
     */
    IClick clickInstance;
    /**
     * Read when the "more" button is tapped, so it can be set at any time. While it is null, taps
     * on that button do nothing.
     */
    IClick clickTitleInstance;

    public void setClickInstance(IClick clickInstance) {
        this.clickInstance = clickInstance;
    }

    public void setTitleClickListener(IClick clickInstance) {
        this.clickTitleInstance = clickInstance;
    }

    public TopicAdapter(Activity context, List<TopicItem> list, CircleEntity entity) {
        this.context = context;
        this.list = list;
        this.entity = entity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Default holder for any viewType other than 3, 4 or 6. For example, viewType 2 or 5 also
        // gets the topic layout.
        View view = View.inflate(context, R.layout.circle_topicitem, null);
        RecyclerView.ViewHolder holder = new TopicViewHolder(view);
        // Layouts are inflated with a null parent, the same way as the default above.
        if (viewType == 1) {
            View view1 = View.inflate(context, R.layout.circle_topicitem, null);
            holder = new TopicViewHolder(view1);
        } else if (viewType == 3) {
            View view1 = View.inflate(context, R.layout.circle_app_item, null);
            holder = new AppViewHolder(view1);
        } else if (viewType == 4) {
            View view1 = View.inflate(context, R.layout.circle_companymian_viewpager, null);
            holder = new CompanyInfoViewHolder(view1);
        } else if (viewType == 6) {
            View view1 = View.inflate(context, R.layout.circle_circlemainbar, null);
            holder = new CircleMainBar(view1);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicItem item = list.get(position);
        // May be null for rows that carry no circle. The company branch guards against this; the
        // header branch does not.
        CircleEntity entity1 = item.circleEntity;
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            // Reset to GONE before the check because holders are recycled. A holder that showed a
            // header at an earlier position would otherwise keep showing it.
            topicViewHolder.tv_bar_layout.setVisibility(View.GONE);
            if (item.showHeader) {
                topicViewHolder.tv_bar_layout.setVisibility(View.VISIBLE);
            }
            // The header text is written even when the bar stays hidden.
            topicViewHolder.tv_bar_layout.setText(item.headerDes);
            topicViewHolder.tv_topic_title.setText(item.name);
        } else if (holder instanceof AppViewHolder) {
            AppViewHolder appViewHolder = (AppViewHolder) holder;
            appViewHolder.item_name.setText(item.name);
        } else if (holder instanceof CompanyInfoViewHolder) {
            CompanyInfoViewHolder companyInfoViewHolder = (CompanyInfoViewHolder) holder;
            if (entity1 != null) {
                // The company icon comes from the item's headerDes, not from a field of the circle
                // entity.
                ImageUtils.loadCornerTopPic(companyInfoViewHolder.iv_company_icon, item.headerDes, context);
                companyInfoViewHolder.tv_company_name.setText(entity1.name);
                companyInfoViewHolder.tv_des.setText(entity1.description);
                // Member count shown with a leading bar, e.g. a memberCount of 12 is displayed as
                // "|12人".
                companyInfoViewHolder.tv_num.setText("|" + entity1.memberCount + "人");
            }
            // The tag is overwritten on every bind, and the listener reads it at tap time. That
            // way the dialog always shows the entity of the item last bound to this recycled
            // holder, which may be null.
            companyInfoViewHolder.tv_detailstrs.setTag(entity1);
            companyInfoViewHolder.tv_detailstrs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleEntity entity2 = (CircleEntity) companyInfoViewHolder.tv_detailstrs.getTag();
                    new CircleDetailDilog(context, entity2).show();
                }
            });
            // The banner list is rebuilt and its adapter replaced on every bind. It always holds
            // the same four fixed URLs, whatever the item is.
            List<String> webImages = new ArrayList<>();
            webImages.add("http://files.example/banner/3e1a0ea793f35d87389440f1c937fce5");
            webImages.add("http://files.example/banner/b7e4910c993c9219af03902c2c71ff9a");
            webImages.add("http://files.example/banner/ad5b787a75acd1983441a819a7ade403");
            webImages.add("http://files.example/banner/b5e0145040e69463686ba844c0ab047");
            // Each banner page is loaded with Glide and clipped to rounded corners with a radius
            // of 6 pixels.
            BannerImageAdapter imageAdapter = new BannerImageAdapter<String>(webImages) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    //图片加载自己实现
                    Glide.with(holder.itemView)
                            .load(data)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                            .into(holder.imageView);
                }
            };
            // Pages advance on their own every 3000 ms and wrap around after the last one.
            companyInfoViewHolder.banner.isAutoLoop(true)
                    .setLoopTime(3000)
                    .setAdapter(imageAdapter);
        } else if (holder instanceof CircleMainBar) {
            CircleMainBar circleMainBar = (CircleMainBar) holder;
            // entity1 is dereferenced without a null check, so any item with viewType 6 must carry
            // a circleEntity.
            ImageUtils.loadNoholder(circleMainBar.iv_circle, entity1.logo, context);
            circleMainBar.tv_name_circle.setText(entity1.name);
            circleMainBar.tv_sampledes.setText("简介: " + entity1.description);
            circleMainBar.tv_name_master.setText("群主: " + entity1.leaderName);
            circleMainBar.rl_titlebar.setBackgroundResource(R.color.transparent_all);
            // Avatars and the count are written only when a member list is present. The count is
            // the list size, e.g. five members gives "5名成员".
            if (item.teamMeambers != null) {
                circleMainBar.circleimageviews.setImages(item.teamMeambers);
                circleMainBar.tv_nummember.setText(item.teamMeambers.size() + "名成员");
            }
            circleMainBar.tv_title_save.setVisibility(View.VISIBLE);
            // The "more" button shows only its icon as background; its text is cleared further
            // down.
            circleMainBar.tv_title_save.setBackgroundResource(R.drawable.circle_icon_more);
            circleMainBar.tv_title_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickTitleInstance != null) {
                        // Passes the button itself, not the click argument v, which is the same
                        // view here.
                        clickTitleInstance.onClick(circleMainBar.tv_title_save);
                    }
                }
            });
            circleMainBar.rl_circlle_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看成员列表
                    Intent intent = new Intent(context, MumCircleMemberActivity.class);
                    // Sends the adapter-level entity, not the circle of the bound item.
                    intent.putExtra("DETAILCIRCLE", entity);
                    context.startActivity(intent);
                }
            });
            circleMainBar.tv_title_save.setText("");
            circleMainBar.rl_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the hosting screen, since this header row stands in for the title
                    // bar.
                    context.finish();
                }
            });

            // Same tag-at-bind pattern as the company row, so a recycled header opens the dialog
            // for its current item.
            circleMainBar.tv_sampledes.setTag(entity1);
            circleMainBar.tv_sampledes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleEntity entity2 = (CircleEntity) circleMainBar.tv_sampledes.getTag();
                    new CircleDetailDilog(context, entity2).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, and then no bind method is called.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's stored value unchanged. Only 3, 4 and 6 pick special layouts in
        // onCreateViewHolder; every other value falls back to the topic layout.
        return list.get(position).viewType;
    }

    /**
     * Of the five views looked up, bind writes only the header bar and the title.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView tv_bar_layout;
        TextView tv_topic_title;
        TextView tv_cirlcenotreadtopic;
        TextView tv_myconcerntopic;
        TextView tv_topicdes;

        public TopicViewHolder(View view) {
            super(view);
            tv_bar_layout = view.findViewById(R.id.tv_bar_layout);
            tv_topic_title = view.findViewById(R.id.tv_topic_title);
            tv_cirlcenotreadtopic = view.findViewById(R.id.tv_cirlcenotreadtopic);
            tv_myconcerntopic = view.findViewById(R.id.tv_myconcerntopic);
            tv_topicdes = view.findViewById(R.id.tv_topicdes);
        }
    }


    /**
     * Bind sets only the name; the image view is looked up but left as the layout defines it.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img;
        TextView item_name;

        public AppViewHolder(View view) {
            super(view);
            item_img = (ImageView) view.findViewById(R.id.item_img);
            item_name = (TextView) view.findViewById(R.id.item_name);
        }
    }

    /**
     * Views for the company header row, including the banner that bind configures each time.
     */
    public class CompanyInfoViewHolder extends RecyclerView.ViewHolder {
        Banner banner;
        TextView tv_company_name;
        ImageView iv_company_icon;
        TextView tv_num;
        TextView tv_des;
        TextView tv_detailstrs;
        RelativeLayout rl_titlebar;

        public CompanyInfoViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
            tv_company_name = view.findViewById(R.id.tv_company_name);
            iv_company_icon = view.findViewById(R.id.iv_company_icon);
            tv_num = view.findViewById(R.id.tv_num);
            tv_des = view.findViewById(R.id.tv_des);
            tv_detailstrs = view.findViewById(R.id.tv_detailstrs);
            rl_titlebar = view.findViewById(R.id.rl_titlebar);
        }
    }

    /**
     * Holder for the circle header row, which acts as the screen's title bar inside the list.
     */
    public class CircleMainBar extends RecyclerView.ViewHolder {
        ImageView iv_addmember;
        ImageView iv_circle;
        TextView tv_name_circle;
        TextView tv_sampledes;
        TextView tv_name_master;
        CircleMulImages circleimageviews;
        TextView tv_nummember;
        RelativeLayout rl_titlebar;
        RelativeLayout rl_back;
        View line_titlebar;
        TextView tv_title_save;
        RelativeLayout rl_circlle_num;

        public CircleMainBar(View view) {
            super(view);
            iv_addmember = view.findViewById(R.id.iv_addmember);
            iv_circle = view.findViewById(R.id.iv_circle);
            tv_name_circle = view.findViewById(R.id.tv_name_circle);
            tv_sampledes = view.findViewById(R.id.tv_sampledes);
            tv_name_master = view.findViewById(R.id.tv_name_master);
            circleimageviews = view.findViewById(R.id.circleimageviews);
            tv_nummember = view.findViewById(R.id.tv_nummember);
            rl_titlebar = view.findViewById(R.id.rl_titlebar);
            rl_back = view.findViewById(R.id.rl_back);
            line_titlebar = view.findViewById(R.id.line_titlebar);
            tv_title_save = view.findViewById(R.id.tv_title_save);
            rl_circlle_num = view.findViewById(R.id.rl_circlle_num);
            // The divider is hidden once, at creation, since bind never touches it.
            line_titlebar.setVisibility(View.GONE);
            // Checked only here, so a callback set after this holder exists is never attached to
            // its add-member icon.
            if (clickInstance != null) {
                iv_addmember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickInstance.onClick(iv_addmember);
                    }
                });
            }
        }
    }
}
