/*
 * Popup menu that turns a list of Item objects into rows in a vertical container, reporting a tap
 * to an OnItemClickListener and then dismissing itself. The constructor inflates the container,
 * builds all rows once through addItems and getView, and makes the window focusable. For each
 * checked item, when showSpecialItme is true, an extra row with that item's title is put at the
 * top and only closes the popup. The host Activity window alpha is set to 1 on construction and
 * again on dismiss; with a non-Activity context this does nothing.
 */
package com.bellalia.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellalia.common.R;

import java.util.List;

public class WFPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

	
	private List<Item> itemList;
	private Context selfContext;
	
	private OnItemClickListener listener;
	protected ListView listview;
	/**
	 * Read only while the rows are built in the constructor, so changing it afterwards has no
	 * effect.
	 */
	boolean showSpecialItme=true;
	
	public WFPopWindow(Context context,List<Item> itemList, int width, int height) {
		this(context, itemList, width, height,true);
	}
	
	public WFPopWindow(Context context, List<Item> itemList) {
		this(context, itemList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	public WFPopWindow(Context context, List<Item> itemList
			, int width, int height,boolean showSpecialItme) {
		// Width and height go straight to PopupWindow, so they may be exact pixels or the
		// WRAP_CONTENT and MATCH_PARENT constants.
		super(width, height);
		selfContext = context;
		this.itemList = itemList;
		this.showSpecialItme=showSpecialItme;
		// Alpha 1 is full opacity, so this restores the host window rather than dimming it.
		darkenBackground(1f);
		initList();
		this.setFocusable(true);
	    // 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setOnDismissListener(this);
	}
	
	/**
	 * Rows read the listener field at tap time, so setting it after construction still works;
	 * returning this allows chaining.
	 */
	public WFPopWindow setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 * Changes the alpha of the whole Activity window, so every value set here stays until another
	 * call.
	 */
	public void darkenBackground(Float alpha) {
		if(!(selfContext instanceof Activity)){
			return ;
		}
		Activity context = (Activity)selfContext; 
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = alpha;
		context.getWindow().setAttributes(lp);
		
	}
	
	private void initList() {
		View view = getPopContainerInflateView();
		// The inflated layout, including a subclass override, must contain a LinearLayout with id
		// list_content, or addItems fails on a null view.
		LinearLayout contentView = (LinearLayout) view.findViewById(R.id.list_content);
		addItems(contentView);
		setContentView(view);
	}
	
	/**
	 * Subclasses override this and the two other inflate hooks to swap layouts, but the row
	 * layouts must keep the ids looked up here.
	 */
	protected View getPopContainerInflateView() {
		return View.inflate(selfContext, R.layout.wf_popwindow, null);
	}
	private void addItems(LinearLayout contentView) {
		if(itemList == null){
			return;
		}
		// Each checked item inserts its extra row at index 0, so for items A, B(checked) the order
		// becomes B extra row, A, B; with several checked items the last one ends up on top.
		for (int i = 0; i < itemList.size();i++) {
			View itemView=getView(i, itemList.get(i));
			contentView.addView(itemView);
			if(itemList.get(i).checked && showSpecialItme){ //调用外部提供的参数，用于已指定item时的处理
				View checkedItemView= getInflateItemView();
				TextView tv_checked_type=(TextView) checkedItemView.findViewById(R.id.tv_checked_type);
				ImageView iv_checked_down=(ImageView) checkedItemView.findViewById(R.id.iv_checked_down);
				tv_checked_type.setTextColor(selfContext.getResources().getColor(R.color.common_color));
				tv_checked_type.setText(itemList.get(i).title);
				iv_checked_down.setImageResource(R.drawable.down_blue);
				contentView.addView(checkedItemView,0);
				checkedItemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(isShowing()){
							dismiss();
						}
					}
				});
			}
		}
	}
	
	protected View getInflateItemView(){
		return	View.inflate(selfContext, R.layout.layout_pop_checked_item, null);
	}
	
	public View getView(final int position,final Item item) {
		View view = getInflateItemLayout();
		// Writes the list index back into the caller's Item, so the same object reports the
		// position it was last shown at.
		item.position=position;
		TextView name = ((TextView)view.findViewById(R.id.name));
		// An iconRes of 0 means no icon, and the icon view is hidden so the title is not offset.
		if (item.iconRes == 0) {
			view.findViewById(R.id.icon).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
			((ImageView)view.findViewById(R.id.icon)).setImageResource(item.iconRes);
		}
		//item是否指定，指定时使用不同的文字颜色
		name.setText(item.title);
		if(item.checked){
			name.setTextColor(selfContext.getResources().getColor(R.color.common_color));
		}else{
			name.setTextColor(selfContext.getResources().getColor(R.color.color_171717));
		}
		// The listener is called before dismissal, and the popup closes even when no listener is
		// set.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				if (listener != null) {
					listener.onItemClick(position, item);
				}
				if(isShowing()){
					dismiss();
				}
			}
		});
		return view;
	}
	
	protected View getInflateItemLayout() {
		return View.inflate(selfContext, R.layout.wf_pop_item, null);
	}
	
	public interface OnItemClickListener {
		abstract void onItemClick(int position, Item item);
	}

	@Override
	public void onDismiss() {
		darkenBackground(1.0f);
	}

	/**
	 * Row model: title and iconRes drive the row's look, checked picks the highlight colour and
	 * the extra top row, and position is filled in by getView.
	 */
	public static class Item {
		public String title;
		public int iconRes;
		public boolean checked;
		public long id;
		public int position;

		public Item(String title, int iconRes) {
			this(title, iconRes, false);
		}


	public Item(String title, int iconRes, boolean checked) {
		this.title = title;
		this.iconRes = iconRes;
		this.checked = checked;
	}
	}

}
