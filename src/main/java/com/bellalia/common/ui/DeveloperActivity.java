/*
 * Shows a two-level list of developer entry points, gathered by reflection from a class handed in
 * through openUI. Each declared method of that class is called statically with an empty GroupItem
 * to fill in, and the group's title comes from its Group annotation. The methods run on a worker
 * thread, and the finished groups reach the adapter on the UI thread. Tapping a child navigates
 * through its Postcard when it has one; otherwise it starts the child's Activity class with
 * optional extras. A text field also lets a fully qualified class name be started directly.
 */
package com.bellalia.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.R;
import com.bellalia.common.adapter.BellaliaBaseExpandAdapter;
import com.bellalia.common.interfaces.BellaliaExpandInterface;
import com.bellalia.common.utils.DisplayUtil;
import com.bellalia.common.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DeveloperActivity extends BellaLiaBaseActivity {

    protected ExpandableListView expand;
    protected BellaliaBaseExpandAdapter adapter;

    /**
     * The Intent carries no class, so the class passes through this static field to the next
     * onCreate, which takes it and sets the field back to null.
     */
    private static Class pendingClass;
    private Class aClass;

    public static final void openUI(Context context, Class clazz){
        pendingClass = clazz;
        Intent intent = new Intent(context, DeveloperActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//context不是activity的时候需要添加
        }
        context.startActivity(intent);
    }

    private void createData() {
        final List<GroupItem> groups = new ArrayList<>();
        if(aClass ==null){
            return;
        }
        // Every declared method is tried, so each must be static and take exactly one GroupItem.
        // Any other method makes invoke throw, and that group is skipped after its stack trace is
        // printed. Reflection returns methods in no guaranteed order, so group order follows no
        // fixed rule.
        for(Method m :aClass.getDeclaredMethods()){
            Group group = m.getAnnotation(Group.class);
            try {
                GroupItem item = new GroupItem();
                // A method without the Group annotation still yields a group under a fixed
                // fallback title. An annotated method that gives no name gets the annotation's
                // default.
                item.name = group==null?"找不到标题":group.name();
                m.invoke(null,item);
                groups.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Adapter and list views are touched only on the UI thread. groups is final and fully
        // built before this Runnable runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setDatas(groups,false);
                adapter.notifyDataSetChanged();
                // Opens the first group so its entries are visible at once.
                expand.expandGroup(0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taking and clearing the static here means a later launch that skipped openUI gets a null
        // class. createData then posts nothing, and the list stays empty.
        aClass = pendingClass;
        pendingClass =null;
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_enterlist);
        initView();
        // Reflection and the invoked methods run off the UI thread. initView has already created
        // adapter and expand, which the Runnable posted by createData relies on.
        new Thread(){
            @Override
            public void run() {
                createData();
            }
        }.start();
    }

    private void initView() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final EditText input = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.btnJump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The typed text must be a fully qualified class name. An unknown name, or a
                    // class that cannot be started as an Activity, lands in the catch and is shown
                    // as a toast.
                    startActivity(new Intent(mThis,Class.forName(input.getText().toString().trim())));
                }catch (Exception x){
                    ToastUtil.showToast(v.getContext(),x.toString());
                }
            }
        });
        ((TextView)findViewById(R.id.title)).setText("开发入口列表");
        expand = (ExpandableListView) findViewById(R.id.expand);
        expand.setAdapter(adapter = new BellaliaBaseExpandAdapter<GroupItem,ChildItem>(expand) {
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                final GroupItem g = getGroup(groupPosition);
                // Groups get the bg_color background, while children pass 0, which as a color
                // value is fully transparent.
                TextView textView = getTextView(convertView,parent.getContext(),parent.getContext().getResources().getColor(R.color.bg_color));
                // Labels read like "   2 : name", the group index followed by its title.
                textView.setText("   "+groupPosition +" : " +g.name);
                return textView;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                final ChildItem child = getChild(groupPosition,childPosition);
                TextView textView = getTextView(convertView,parent.getContext(),0);
                textView.setText(new StringBuilder().append("       ").append(" ").append(child.name).toString());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A Postcard entry takes priority; only entries built from an Activity
                        // class use the explicit Intent path.
                        if(child.postcard!=null){
                            child.postcard.navigation(DeveloperActivity.this);
                        }else{
                            Intent intent = new Intent(v.getContext(),child.aClass);
                            if(child.params!=null)
                            intent.putExtras(child.params);
                            startActivity(intent);
                        }
                    }
                });
                return textView;
            }

            private TextView getTextView(View convertView, Context context,int resId) {
                // A recycled TextView is returned as is and keeps the background it was created
                // with. The resId argument is used as a color value, since it goes to
                // setBackgroundColor.
                if(convertView instanceof TextView){
                    return (TextView) convertView;
                }
                TextView textView = new TextView(context);
                textView.setTextSize(14);
                textView.setMinHeight(DisplayUtil.dip2px(context,38));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setBackgroundColor(resId);
                return textView;
            }
        });
    }


    public static class GroupItem implements BellaliaExpandInterface<ChildItem>{
        public List<ChildItem> childItems= new ArrayList<>();
        public String name;

        @Override
        public List<ChildItem> getChildList() {
            return childItems;
        }
        /**
         * Returns the new child so the caller can adjust it further.
         */
        public ChildItem addItem(String name,Class<? extends Activity> aClass,Intent params){
            ChildItem item = new ChildItem(name, aClass, params);
            childItems.add(item);
            return item;
        }

        /**
         * Returns the same Postcard, so the caller can keep configuring it; a tap navigates with
         * that very object.
         */
        public Postcard addItem(String name,Postcard postcard){
            childItems.add(new ChildItem(name,postcard));
            return postcard;
        }
    }


    public static class ChildItem {
        public ChildItem(String name, Class<? extends Activity> aClass, Intent params) {
            this.name = name;
            this.params = params;
            this.aClass = aClass;
        }
        public ChildItem(String name, Postcard postcard) {
            this.name = name;
            this.postcard = postcard;
        }
        public String name;
        public Intent params;
        public Postcard postcard;
        public Class<? extends Activity> aClass;
    }

    /**
     * RUNTIME retention is needed for getAnnotation in createData to see the annotation.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Group{
        String name() default "默认分组";
    }
}
