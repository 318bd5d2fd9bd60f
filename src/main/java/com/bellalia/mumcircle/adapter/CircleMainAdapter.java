/*
 * Renders a mixed home list of companies, circles, recent contacts, a friends entry, a device
 * entry, a search bar and a recommendation strip from one shared list. Each element of the list is
 * cast to CircleEntity, and its viewType picks the layout and holder. onCreateViewHolder builds a
 * holder from the viewType, and onBindViewHolder picks its branch from the holder's class to fill
 * the row and attach click handlers that start other screens. The counts from setCircleCount and
 * setCompanyCount feed the "other N" labels. The openCompany and openCircle flags are flipped by
 * the expand rows before the fragment callbacks are invoked; openCircle is then read back while
 * binding circle rows.
 */
package com.bellalia.mumcircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.common.AppManager;
import com.bellalia.common.media.utils.MedicineApplication;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcenterpriseorg.activity.SearchContactActivity;
import com.bellalia.dcenterpriseorg.app.DCEnterpriseOrgLike;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.utils.TextSplideUtils;
import com.bellalia.mumcircle.activity.CircleMainDetailActivity;
import com.bellalia.mumcircle.activity.CompanyDetailActivity;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.fragment.CircleMainFragment;
import com.bellalia.yiyaorenim.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Holds the Activity used for inflating, resources and starting screens, plus the list it renders.
 * The constructor keeps the caller's list reference, so later changes to that list show up in
 * getItemCount and the next bind.
 */
public class CircleMainAdapter extends RecyclerView.Adapter {
    Activity context;
    List<BaseSearch> list;
    /**
     * Invoked with no null check when a company expand row is tapped, so it must be set whenever
     * such a row can appear.
     */
    public CircleMainFragment.IonOpenCompany onOpenCompany;
    CircleMainFragment.IonOpenCircle openCircleI;
    /**
     * Flipped on every tap of rl_openmycompany, just before onOpenCompany is called. It is
     * adapter-wide, not per row, and no code in this file reads it while binding.
     */
    public boolean openCompany;
    /**
     * Flipped on every tap of rl_openmycircle. When true, circle rows show the up arrow and an
     * empty count label instead of the down arrow and the "other N" text.
     */
    public boolean openCircle;
    /**
     * Totals the owner sets before binding. The company row shows companyCount minus one and the
     * circle row shows circleCount minus five; for example 4 companies give "3" and 8 circles give
     * "3".
     */
    public int circleCount;
    public int companyCount;

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setCompanyCount(int companies) {
        this.companyCount = companies;
    }

    /**
     * Stores references only and does no inflation. Both callbacks are later called without null
     * checks from the expand rows.
     */
    public CircleMainAdapter(Activity context, List<BaseSearch> list, CircleMainFragment.IonOpenCompany onOpenCompany, CircleMainFragment.IonOpenCircle openCircle) {
        this.context = context;
        this.list = list;
        this.onOpenCompany = onOpenCompany;
        this.openCircleI = openCircle;
    }

    /**
     * The company layout and holder are always created first, so a viewType outside 2 to 7
     * (including 1) returns a CircleMainCompanyViewHolder. Types 2 to 7 replace it with their own
     * layout and holder. Inflating with a null parent means the item root's layout params are not
     * resolved against the RecyclerView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View groupcircleView = View.inflate(context, R.layout.mumccirclemaincompany_item, null);
        CircleMainCompanyViewHolder groupcircleViewHolder;
        groupcircleViewHolder = new CircleMainCompanyViewHolder(groupcircleView);
        holder = groupcircleViewHolder;
        if (viewType == 1) {
            groupcircleViewHolder = new CircleMainCompanyViewHolder(groupcircleView);
            holder = groupcircleViewHolder;
        } else if (viewType == 2) {
            groupcircleView = View.inflate(context, R.layout.mumccirclemainccircle_item, null);
            CircleMainMyCircleViewHolder mycircleViewHolder = new CircleMainMyCircleViewHolder(groupcircleView);
            holder = mycircleViewHolder;
        } else if (viewType == 3) {
            groupcircleView = View.inflate(context, R.layout.mumccirclemainrecentcontactrecycleview, null);
            RecommendViewHolder viewHolder = new RecommendViewHolder(groupcircleView);
            holder = viewHolder;
        } else if (viewType == 4) {
            // Types 4 and 7 inflate the same layout; only the holder class differs, and that class
            // decides which branch of onBindViewHolder fills the row.
            groupcircleView = View.inflate(context, R.layout.mumccirclemaincircle_myfriendview, null);
            MyFriendViewHolder recentContactViewHolder = new MyFriendViewHolder(groupcircleView);
            holder = recentContactViewHolder;
        } else if (viewType == 5) {
            groupcircleView = View.inflate(context, R.layout.mumccirclemainrecentcontact_item, null);
            RecentContactViewHolder recentContactViewHolder = new RecentContactViewHolder(groupcircleView);
            holder = recentContactViewHolder;
        } else if (viewType == 6) {
            groupcircleView = View.inflate(context, R.layout.common_layout_search_import4, null);
            SearchViewHolder recentContactViewHolder = new SearchViewHolder(groupcircleView);
            holder = recentContactViewHolder;
        } else if (viewType == 7) {
            groupcircleView = View.inflate(context, R.layout.mumccirclemaincircle_myfriendview, null);
            DeviceViewHolder recentContactViewHolder = new DeviceViewHolder(groupcircleView);
            holder = recentContactViewHolder;
        }
        return holder;
    }

    // Creates an instance of the named class by reflection and calls the named method with the current Activity.
    public static void callMethodInvoke(String obj, String methodname) {
        // The target class needs a public no-argument constructor and a method declared directly
        // on it, since getDeclaredMethod does not see inherited ones, taking exactly one Activity.
        // Any failure, from a missing class to an exception thrown inside that method, is caught
        // here and shown as a toast with the exception message.
        try {
            Class conn = Class.forName(obj);
            Object filecode = conn.newInstance();
            Method method = filecode.getClass().getDeclaredMethod(methodname, Activity.class);
            // The Activity passed in is AppManager's current one, not this adapter's context, so
            // the static callers in this adapter supply no Activity themselves.
            method.invoke(filecode, AppManager.getAppManager().currentActivity());
        } catch (Exception e) {
            ToastUtil.showToast(DCEnterpriseOrgLike.getInstance().getApplication(), e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Every list element must be a CircleEntity, because the cast has no check. The branch follows
     * the holder class, which onCreateViewHolder derived from the viewType. Click listeners are
     * attached again on every bind, so each bind replaces the previous ones.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CircleEntity entity = (CircleEntity) list.get(position);
        if (viewHolder instanceof CircleMainCompanyViewHolder) {
            final CircleMainCompanyViewHolder holder = (CircleMainCompanyViewHolder) viewHolder;
            // The footer is hidden first and shown again only for showFooter entities, so a
            // recycled holder does not keep a previous row's expand control.
            holder.rl_openmycompany.setVisibility(View.GONE);
            holder.iv_mycompany.setVisibility(entity.showHeader ? View.VISIBLE : View.GONE);
            // The logo loads even when the header image is GONE, so the view already holds the
            // picture if a later bind shows it.
            ImageUtils.loadNoholder(holder.iv_mycompany, entity.logo, context);
            if (entity.showFooter)
                holder.rl_openmycompany.setVisibility(View.VISIBLE);
            holder.tv_company_name.setText(entity.name);
            // The bound entity is stored as the tag of tv_entercompany, and the video, enter and
            // team handlers read it back at click time. They therefore use whichever entity this
            // holder was last bound to.
            holder.tv_entercompany.setTag(entity);
            // The hardware button runs goDevices through callMethodInvoke. The videomeeting class
            // is looked up only when tapped, and a lookup failure ends in a toast rather than a
            // crash.
            holder.rl_device.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.UmengEvent("32100_address_book_hardware");
                    callMethodInvoke("com.bellalia.yiyaoren.videomeeting.utils.VideoLinkUtils", "goDevices");
                }
            });
            holder.rl_video.setTag(entity);
            holder.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.UmengEvent("32100_address_book_busMeetingRoom");
                    // The company id comes from tv_entercompany's tag, the same source the other
                    // handlers of this row use.
                    String companyId = ((CircleEntity) holder.tv_entercompany.getTag()).id;
                    Intent intent = new Intent();
                    // The meeting-room screen is addressed by class name inside this app's
                    // package, so it is resolved only when started. FLAG_ACTIVITY_NEW_TASK is
                    // added before starting.
                    intent.setClassName(context.getPackageName(), "com.bellalia.yiyaoren.videomeeting.ui.CompanyMeetingRoomsActivity");
                    intent.putExtra("companyId", companyId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            // The number is formatted as a string into the other_num_company resource. For example
            // companyCount 4 gives "3", companyCount 0 gives "-1".
            holder.tv_companynumdes.setText(String.format(context.getResources().getString(R.string.other_num_company), "" + (companyCount - 1)));
            // The enter and team listeners are attached only when the layout actually contains
            // tv_entercompany.
            if (holder.tv_entercompany != null) {
                holder.tv_entercompany.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleEntity circleEntity = (CircleEntity) (holder.tv_entercompany.getTag());
                        Intent intent = new Intent(context, CompanyDetailActivity.class);
                        intent.putExtra("DETAILCIRCLE", circleEntity);
                        context.startActivity(intent);
                    }
                });
                holder.rl_team.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // File read/write permission is requested first. The callback records the
                        // same event and opens ChoicePeopleInCompanyActivity with the entity's id
                        // and name for either value of flag, so the contact screen opens whether
                        // or not permission was granted.
                        RequesPermission.requsetFileRW(context, new RequesPermission.RequestPermissionCallback() {
                            @Override
                            public void onResultPermission(boolean flag, boolean showPermissionRequest, boolean allAuthed) {
                                if (flag) {
                                    UmengUtils.UmengEvent("32100_address_book_organization");
                                    CircleEntity circleEntity = (CircleEntity) (holder.tv_entercompany.getTag());
                                    ChoicePeopleInCompanyActivity.startCompanyContact(context, circleEntity.id, circleEntity.name, false, false);
                                } else {
                                    UmengUtils.UmengEvent("32100_address_book_organization");
                                    CircleEntity circleEntity = (CircleEntity) (holder.tv_entercompany.getTag());
                                    ChoicePeopleInCompanyActivity.startCompanyContact(context, circleEntity.id, circleEntity.name, false, false);
                                }
                            }
                        }, false, false, MedicineApplication.getPackageName());
                    }
                });
            }
        } else if (viewHolder instanceof CircleMainMyCircleViewHolder) {
            CircleMainMyCircleViewHolder holder = (CircleMainMyCircleViewHolder) viewHolder;
            holder.tv_circlename.setText(entity.name);
            // Header, footer, divider and last line are reset to GONE before the per-entity
            // checks, so recycled holders never carry another circle's visibility.
            holder.rl_openmycircle.setVisibility(View.GONE);
            holder.tv_mycircle.setVisibility(View.GONE);
            holder.divide_line_1.setVisibility(View.GONE);
            // For example circleCount 8 formats "3" into other_num_circle with the down arrow. If
            // openCircle is set, the text is then cleared and the arrow switched to up.
            holder.tv_circlenumdes.setText(String.format(context.getResources().getString(R.string.other_num_circle), "" + (circleCount - 5)));
            holder.tv_arror.setBackgroundResource(R.drawable.icon_arrowdown_blue);
            if (openCircle) {
                holder.tv_circlenumdes.setText("");
                holder.tv_arror.setBackgroundResource(R.drawable.icon_arrowup_blue);
            }
            // showFooter marks the row that carries the expand toggle and its divider, showHeader
            // the row that shows the section title, and islast the row that draws the closing
            // line.
            if (entity.showFooter) {
                holder.divide_line_1.setVisibility(View.VISIBLE);
                holder.rl_openmycircle.setVisibility(View.VISIBLE);
            }
            if (entity.showHeader)
                holder.tv_mycircle.setVisibility(View.VISIBLE);
            holder.lastline.setVisibility(View.GONE);
            if (entity.islast) {
                holder.lastline.setVisibility(View.VISIBLE);
            }
            // The tag lets the handler read the currently bound entity. That entity goes to
            // CircleMainDetailActivity under the key "DETAILCIRCLE", the same key the company row
            // uses for CompanyDetailActivity.
            holder.rv_circle.setTag(entity);
            if (holder.rv_circle != null)
                holder.rv_circle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleEntity circleEntity = (CircleEntity) (holder.rv_circle.getTag());
                        Intent intent = new Intent(context, CircleMainDetailActivity.class);
                        intent.putExtra("DETAILCIRCLE", circleEntity);
                        context.startActivity(intent);
                    }
                });
            ImageUtils.loadNoholder(holder.iv_circlep, entity.logo, context);
        } else if (viewHolder instanceof RecommendViewHolder) {
            RecommendViewHolder holder = (RecommendViewHolder) viewHolder;
            // A new RecomendAdapter over this adapter's whole list is created and attached, with a
            // horizontal LinearLayoutManager, on every bind of this row.
            RecomendAdapter adapters = new RecomendAdapter(context, list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.mumcircle_recomend_recycleview.setLayoutManager(layoutManager);
            holder.mumcircle_recomend_recycleview.setAdapter(adapters);
        } else if (viewHolder instanceof RecentContactViewHolder) {
            final RecentContactViewHolder recentContactViewHolder = (RecentContactViewHolder) viewHolder;
            recentContactViewHolder.tv_name.setText(entity.name);
            // The section title starts hidden and the subtitle empty, so a recycled row whose
            // entity has no contact data shows neither.
            recentContactViewHolder.tv_myrecentcontact.setVisibility(View.GONE);
            recentContactViewHolder.tv_myrecentcontact.setText("常用联系人");
            recentContactViewHolder.tv_titles.setText("");
            CompanyContactListEntity entitys = entity.entity;
            if (entitys != null) {
                String des = "";
                // The subtitle comes from the contact. When both department and position are
                // present it is the processed department, " | ", then the position. When only one
                // is present it is that one alone, and when neither is present it stays empty.
                if (!TextUtils.isEmpty(entitys.deptName) && !TextUtils.isEmpty(entitys.position)) {
                    if (!TextUtils.isEmpty(entitys.deptName))
                        try {
                            // The processed name is written back into entitys.deptName, which
                            // changes the entity held in the list, not just the displayed text. If
                            // getName throws, the old value stays.
                            entitys.deptName = TextSplideUtils.getName(entitys.deptName);
                        } catch (Exception e) {
                        }
                    des = entitys.deptName + " | " + entitys.position;
                } else if (!TextUtils.isEmpty(entitys.position))
                    des = entitys.position;
                else if (!TextUtils.isEmpty(entitys.deptName)) {
                    des = entitys.deptName;
                }
                recentContactViewHolder.tv_titles.setText(des);
            }
            if (entity.showHeader) {
                recentContactViewHolder.tv_myrecentcontact.setVisibility(View.VISIBLE);
                // The header is 49dp tall, with no top margin at position 0 and a 10dp top gap
                // elsewhere. At density 2.0 that is 98px tall with a 20px gap.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(context, 49));
                if (position == 0) {
                    params.setMargins(0, 0, 0, 0);
                    recentContactViewHolder.tv_myrecentcontact.setLayoutParams(params);
                } else {
                    params.setMargins(0, dip2px(context, 10), 0, 0);
                    recentContactViewHolder.tv_myrecentcontact.setLayoutParams(params);
                }
            }
            recentContactViewHolder.rv_circle.setTag(entity);
            // With contact data, the avatar loads and a tap opens ContactDetailActivity with the
            // contact under "peopledes". Without it, the image and listener are cleared so a
            // recycled holder keeps neither the old picture nor the old tap target.
            if (entity.entity != null) {
                ImageUtils.loadCirclePictureBound(recentContactViewHolder.iv_circlep, entity.entity.headPicFileName, context);
                recentContactViewHolder.rv_circle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengUtils.UmengEvent("32100_address_book_frequently");
                        CircleEntity circleEntity = (CircleEntity) (recentContactViewHolder.rv_circle.getTag());
                        // This local shadows the outer entity and comes from the tag, so it is the
                        // contact bound at click time.
                        CompanyContactListEntity entity = circleEntity.entity;
                        Intent _intent = new Intent(context, ContactDetailActivity.class);
                        _intent.putExtra("peopledes", entity);
                        context.startActivity(_intent);
                    }
                });
            } else {
                recentContactViewHolder.iv_circlep.setImageDrawable(null);
                recentContactViewHolder.rv_circle.setOnClickListener(null);
            }
        } else if (viewHolder instanceof MyFriendViewHolder) {
            MyFriendViewHolder myFriendViewHolder = (MyFriendViewHolder) viewHolder;
            String name = entity.name;
            // A friendNum of 0 shows the bare name. For example a friendNum of 12 turns the name
            // into name + "   (12人)".
            if (entity.friendNum != 0) {
                name = entity.name + "   (" + entity.friendNum + "人)";
            }
            myFriendViewHolder.tv_myfriend.setText(name);
            myFriendViewHolder.iv_myfriend.setBackgroundResource(R.drawable.circle_myfriend);
            // Only the badge image's visibility follows unreadnum, shown when it is nonzero; the
            // count itself is not displayed.
            myFriendViewHolder.iv_myfriendadd_num.setVisibility(View.GONE);
            if (entity.unreadnum != 0) {
                myFriendViewHolder.iv_myfriendadd_num.setVisibility(View.VISIBLE);
            }
            myFriendViewHolder.rl_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the colleague selector through the generated router path builder, with
                    // the fixed options and title given here.
                    YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE.create()
                            .setNotshowcircle(1001)
                            .setNotshowselecth(1000)
                            .setTodetail(1)
                            .setTitle("我的好友")
                            .start(context);
                }
            });
        } else if (viewHolder instanceof SearchViewHolder) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) viewHolder;
            // The text is set as content, not a hint, and the field is unfocusable and disabled,
            // so it acts as a label. Taps are handled by ll_search, which opens
            // SearchContactActivity.
            searchViewHolder.edit_search.setText("搜索姓名/简拼");
            searchViewHolder.edit_search.setFocusable(false);
            searchViewHolder.edit_search.setEnabled(false);
            searchViewHolder.edit_search.setClearIconVisible(false);
            searchViewHolder.ll_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.UmengEvent("0200_address_book_search");
                    Intent intent = new Intent(context, SearchContactActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if (viewHolder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
            // Uses the friend layout with the hardware icon. A tap makes the same reflective
            // goDevices call as the company row's device button.
            deviceViewHolder.tv_myfriend.setText(entity.name);
            deviceViewHolder.iv_myfriend.setBackgroundResource(R.drawable.mum_hardware);
            deviceViewHolder.rl_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.UmengEvent("32100_address_book_hardware");
                    callMethodInvoke("com.bellalia.yiyaoren.videomeeting.utils.VideoLinkUtils", "goDevices");
                }
            });
        }
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before the int
     * cast truncates. For example 10dp at density 1.5 gives 15.5, which becomes 15. Negative
     * inputs truncate toward zero, so this rounding holds only for non-negative values.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        // One row per list element, with no extra header or footer rows added by the adapter.
        return list.size();
    }

    /**
     * The type is read straight from the entity, so whoever builds the list decides each row's
     * layout. Values outside 2 to 7 end up as company rows in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        CircleEntity entity = (CircleEntity) (list.get(position));
        int viewType = entity.viewType;
        return viewType;
    }

    /**
     * Views are looked up by id once, at creation. Any of them is null if the layout lacks that
     * id, and only rl_openmycompany and tv_entercompany are checked before use.
     */
    public class CircleMainCompanyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_newmember;
        TextView tv_teamnum;
        TextView tv_device;
        TextView tv_video;
        TextView tv_entercompany;
        RelativeLayout rl_openmycompany;
        RelativeLayout rl_team;
        RelativeLayout rl_device;
        RelativeLayout rl_video;
        RelativeLayout rl_companyinfo;
        ImageView iv_mycompany;
        TextView tv_company_name;
        TextView tv_companynumdes;

        public CircleMainCompanyViewHolder(View view) {
            super(view);
            tv_newmember = (TextView) view.findViewById(R.id.tv_newmember);
            tv_teamnum = (TextView) view.findViewById(R.id.tv_teamnum);
            tv_device = (TextView) view.findViewById(R.id.tv_device);
            tv_video = (TextView) view.findViewById(R.id.tv_video);
            tv_entercompany = (TextView) view.findViewById(R.id.tv_entercompany);
            rl_openmycompany = (RelativeLayout) view.findViewById(R.id.rl_openmycompany);
            rl_team = (RelativeLayout) view.findViewById(R.id.rl_team);
            rl_device = (RelativeLayout) view.findViewById(R.id.rl_device);
            rl_video = (RelativeLayout) view.findViewById(R.id.rl_video);
            rl_companyinfo = (RelativeLayout) view.findViewById(R.id.rl_companyinfo);
            iv_mycompany = (ImageView) view.findViewById(R.id.iv_mycompany);
            tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            tv_companynumdes = (TextView) view.findViewById(R.id.tv_companynumdes);
            // Attached once per holder rather than per bind. It flips the adapter-wide openCompany
            // through the enclosing instance and then notifies the fragment, so the state is
            // shared by all company rows.
            if (rl_openmycompany != null)
                rl_openmycompany.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCompany = !openCompany;
                        onOpenCompany.setOnOpenCompany();
                    }
                });
        }
    }

    /**
     * Views of a single circle row, including the expand toggle, arrow and count label that
     * onBindViewHolder switches with openCircle.
     */
    public class CircleMainMyCircleViewHolder extends RecyclerView.ViewHolder {
        TextView tv_mycircle;
        ImageView iv_circlep;
        TextView tv_circlename;
        RelativeLayout rv_circle;
        View lastline;
        RelativeLayout rl_openmycircle;
        View divide_line_1;
        TextView tv_arror;
        TextView tv_circlenumdes;

        public CircleMainMyCircleViewHolder(View view) {
            super(view);
            tv_mycircle = (TextView) view.findViewById(R.id.tv_mycircle);
            iv_circlep = (ImageView) view.findViewById(R.id.iv_circlep);
            tv_circlename = (TextView) view.findViewById(R.id.tv_circlename);
            rv_circle = (RelativeLayout) view.findViewById(R.id.rv_circle);
            lastline = view.findViewById(R.id.lastline);
            rl_openmycircle = (RelativeLayout) view.findViewById(R.id.rl_openmycircle);
            divide_line_1 = view.findViewById(R.id.divide_line_1);
            tv_arror = (TextView) view.findViewById(R.id.tv_arror);
            tv_circlenumdes = (TextView) view.findViewById(R.id.tv_circlenumdes);
            // Flips the adapter-wide openCircle before calling openCircleI. onBindViewHolder reads
            // that flag back to choose the arrow and the count text for every circle row.
            if (rl_openmycircle != null)
                rl_openmycircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCircle = !openCircle;
                        openCircleI.setOnOpenCircle();
                    }
                });
        }
    }

    /**
     * Wraps the nested RecyclerView that onBindViewHolder fills with a horizontal RecomendAdapter.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mumcircle_recomend_recycleview;

        public RecommendViewHolder(View view) {
            super(view);
            mumcircle_recomend_recycleview = (RecyclerView) view.findViewById(R.id.mumcircle_recomend_recycleview);
        }
    }

    /**
     * Recent-contact row: rv_circle carries the tag and the tap handler, and tv_myrecentcontact is
     * the optional section title.
     */
    public class RecentContactViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_titles;
        RelativeLayout rv_circle;
        TextView tv_myrecentcontact;
        ImageView iv_circlep;

        public RecentContactViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_myrecentcontact = (TextView) view.findViewById(R.id.tv_myrecentcontact);
            rv_circle = (RelativeLayout) view.findViewById(R.id.rv_circle);
            iv_circlep = (ImageView) view.findViewById(R.id.iv_circlep);
            tv_titles = (TextView) view.findViewById(R.id.tv_titles);
        }
    }

    /**
     * Friends entry row; iv_myfriendadd_num is the unread badge whose visibility follows
     * unreadnum.
     */
    public class MyFriendViewHolder extends RecyclerView.ViewHolder {
        TextView tv_myfriend;
        RelativeLayout rl_friend;
        ImageView iv_myfriend;
        ImageView iv_myfriendadd_num;

        public MyFriendViewHolder(View view) {
            super(view);
            tv_myfriend = (TextView) view.findViewById(R.id.tv_myfriend);
            rl_friend = (RelativeLayout) view.findViewById(R.id.rl_friend);
            iv_myfriend = (ImageView) view.findViewById(R.id.iv_myfriend);
            iv_myfriendadd_num = (ImageView) view.findViewById(R.id.iv_myfriendadd_num);
        }
    }

    /**
     * Looks up the same ids as MyFriendViewHolder minus the badge, because type 7 inflates the
     * same layout as type 4.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tv_myfriend;
        RelativeLayout rl_friend;
        ImageView iv_myfriend;

        public DeviceViewHolder(View view) {
            super(view);
            tv_myfriend = (TextView) view.findViewById(R.id.tv_myfriend);
            rl_friend = (RelativeLayout) view.findViewById(R.id.rl_friend);
            iv_myfriend = (ImageView) view.findViewById(R.id.iv_myfriend);
        }
    }

    /**
     * Search bar row: edit_search is a display-only field and ll_search receives the tap.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_search;
        ClearEditText edit_search;

        public SearchViewHolder(View view) {
            super(view);
            ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
            edit_search = (ClearEditText) view.findViewById(R.id.edit_search);
        }
    }

}
