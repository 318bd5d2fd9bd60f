/*
 * A ListView adapter over launchable classes, each row showing its LaunchActivity name (or simple
 * class name) and its full class name. The class names passed in are merged with names saved in
 * the "launchActivitys" preferences under "jumpClass". Each class's last launch time is stored
 * there under its class name, so entries sort most recently launched first. launchInfos holds
 * every entry and afterFilter the subset on screen. A launch through jump moves the entry to the
 * top and saves the new time.
 */
package com.bellalia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalia.dccommon.R;
import com.pqixing.annotation.LaunchActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

class BuildNumAdapter extends BaseAdapter {
    private ArrayList<LaunchInfo> launchInfos;
    private ArrayList<LaunchInfo> afterFilter = new ArrayList<>();
    private SharedPreferences sp;
    private Context context;


    public BuildNumAdapter(Context context, Collection<String> activitys) {
        this.context = context;
        launchInfos = new ArrayList<>(activitys.size());
        //读取本地保持的activity信息
        sp = context.getSharedPreferences("launchActivitys", Context.MODE_PRIVATE);
        // Copied into a new HashSet so the set returned by getStringSet is not changed in place.
        // The set also drops names found in both sources.
        Set<String> localActivity = new HashSet<>(sp.getStringSet("jumpClass", new HashSet<String>()));
        localActivity.addAll(activitys);

        addActivitys(localActivity);
    }

    private void addActivitys(Collection<String> localActivity) {
        for (String s : localActivity) {
            // A name whose class cannot be loaded, or any other exception, is logged and skipped
            // without ending the loop.
            try {
                Class clazz = Class.forName(s);
                LaunchActivity launchActivity = (LaunchActivity) clazz.getAnnotation(LaunchActivity.class);
                String name = launchActivity == null ? null : launchActivity.name();
                if (TextUtils.isEmpty(name)) name = clazz.getSimpleName();

                long time = sp.getLong(clazz.getName(), 0l);
                // A stored time of 0 means the class has not been seen before, so it is stamped
                // with the current time and saved, and new entries therefore sort to the top.
                if (time == 0) {
                    time = System.currentTimeMillis();
                    sp.edit().putLong(clazz.getName(), time).apply();
                }
                launchInfos.add(new LaunchInfo(clazz, name, time, name + clazz.getName()));
            } catch (Exception e) {
                Log.e("BuildUtils", "parseClass: ", e);
            }
        }
        // Sorted by lastTime, newest first. On every call the whole list is re-sorted and then
        // shown unfiltered.
        Collections.sort(launchInfos, (o1, o2) -> Long.compare(o2.lastTime, o1.lastTime));
        setAfterFilter("");
    }

    public void setAfterFilter(String filter) {
        afterFilter.clear();
        if (TextUtils.isEmpty(filter)) {
            afterFilter.addAll(launchInfos);
        } else {
            for (LaunchInfo info : launchInfos) {
                // Matching is a case-insensitive substring test on keys, which is the display name
                // followed by the full class name, so "main" matches a class named MainActivity.
                if (info.keys.toLowerCase().contains(filter.toLowerCase()))
                    afterFilter.add(info);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return afterFilter.size();
    }

    @Override
    public LaunchInfo getItem(int position) {
        return afterFilter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_buildnum, null);
        }
        LaunchInfo info = getItem(i);
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.name);
        ((TextView) view.findViewById(R.id.tv_class_name)).setText(info.aClass.getName());
        // The listener is set on every bind because a recycled row must launch the entry it now
        // shows.
        view.setOnClickListener(v -> {
            if (jump(info.aClass)) {
                onItemClick(info);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private void onItemClick(LaunchInfo info) {
        info.lastTime = System.currentTimeMillis();
        // Removing and then inserting at 0 keeps a single copy in each list. The entry goes to the
        // head of afterFilter even when the current filter had excluded it.
        afterFilter.remove(info);
        launchInfos.remove(info);
        afterFilter.add(0, info);
        launchInfos.add(0, info);
        sp.edit().putLong(info.aClass.getName(), info.lastTime).apply();
    }

    /**
     * 根据class，选择执行IBuildShow或Activity
     */
    public boolean jump(Class aClass) {
        try {
            if (IBuildShow.class.isAssignableFrom(aClass)) {
                ((IBuildShow) aClass.newInstance()).show(context);
                Toast.makeText(context, "startShow " + aClass.getName(), Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, aClass);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Toast.makeText(context, "startActivity " + aClass.getName(), Toast.LENGTH_SHORT).show();
            }
            String name = aClass.getName();
            LaunchInfo launchInfo = null;
            // When nothing matches, the loop ends with launchInfo either null (empty list) or set
            // to the last entry, whose name differs, and the check below treats that as a class
            // not yet saved.
            for (int position = 0; position < launchInfos.size(); position++) {
                launchInfo = launchInfos.get(position);
                if (name.equals(launchInfo.aClass.getName())) {
                    onItemClick(launchInfo);
                    break;
                }
            }
            //本地没有保存到这个class,保存这个class
            if (launchInfo == null || !name.equals(launchInfo.aClass.getName())) {
                Set<String> localActivity = new HashSet<>(sp.getStringSet("jumpClass", new HashSet<>()));
                localActivity.add(name);
                sp.edit().putStringSet("jumpClass", localActivity).apply();
                addActivitys(Collections.singleton(name));
            }
            return true;
        } catch (Exception e) {
            Toast.makeText(context, "startActivity fail " + e.toString(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
