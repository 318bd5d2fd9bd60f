/*
 * A bottom-sheet dialog for picking a ban length with three wheels: days 0–29, hours 0–23 and
 * minutes 0–59. The constructor fills the label arrays, and onCreate binds the wheels and keeps
 * the day, hours and minutes fields in step with each wheel's selection. Confirm packs those three
 * strings into a TimeModel, turns it into JSON, puts that on the clicked view's tag and hands the
 * view to the confirm listener. The setCurrent methods use the wheel fields, which stay null until
 * onCreate has run, so call them only after the dialog is shown. Every click is reported to
 * ViewTrack.
 */
package com.bellalia.imsdk.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bellalia.imsdk.R;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.ToastUtil;
import com.ixvetix.jieyao.views.wheel.OnWheelChangedListener;
import com.ixvetix.jieyao.views.wheel.WheelView;
import com.ixvetix.jieyao.views.wheel.adapter.ArrayWheelAdapter;
import com.bellalia.imsdk.entity.TimeModel;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BannedTimeDialog extends Dialog implements OnClickListener{


	private TextView tv_cancel;
	private TextView tv_confirm;
	private WheelView wheel_day;
	private WheelView wheel_hours;
	private WheelView wheel_minutes;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;
	private Context mContext;
	private String day;
	private String hours;
	private String minutes;
	/**
	 * Each entry is the decimal string of its own index, so a label's position is also its numeric
	 * value.
	 */
	private String[] dayData = new String[30];
	private String[] hoursData = new String[24];
	private String[] minutesData = new String[60];

	
	/**
	 * A static description of onClick, built once when the class loads, from which onClick makes
	 * the join point it passes to ViewTrack.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("BannedTimeDialog.java", BannedTimeDialog.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.imsdk.views.BannedTimeDialog", "android.view.View", "v", "", "void"), 210);
	}
	

	public BannedTimeDialog(Context context) {
		this(context, com.bellalia.common.R.style.bottom_dialog);
	}

	public BannedTimeDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		for(int i=0;i<dayData.length;i++){
			dayData[i] = String.valueOf(i);
		}
		for(int i=0;i<hoursData.length;i++){
			hoursData[i] = String.valueOf(i);
		}
		for(int i=0;i<minutesData.length;i++){
			minutesData[i] = String.valueOf(i);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_banned_time);
		Window window  = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Plain assignment, so FLAG_DIM_BEHIND becomes the only window flag and any other flags
		// are cleared.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.5f;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(params);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		tv_cancel= (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		
		// Starts at "0" to match the wheel's first item, so confirming without moving a wheel
		// still reads a valid value.
		day  = dayData[0];
		wheel_day =(WheelView) findViewById(R.id.wheel_day);
		wheel_day.setViewAdapter(new TextAdapter(mContext, dayData, 0,1));
		/*
		 * 选中项变化监听
		 */
		wheel_day.addChangingListener(new OnWheelChangedListener() {

					public void onChanged(WheelView wheelView, int oldValue, int newValue) {
						day = dayData[newValue];
						// A new adapter is set with newValue as its highlighted index, so the unit
						// suffix and dark colour follow the selection.
						wheel_day.setViewAdapter(new TextAdapter(mContext,dayData,newValue,1));
					}
				});
		
		hours  = hoursData[0];
		wheel_hours =(WheelView) findViewById(R.id.wheel_hours);
		wheel_hours.setViewAdapter(new TextAdapter(mContext, hoursData, 0,2));
		/*
		 * 选中项变化监听
		 */
		wheel_hours.addChangingListener(new OnWheelChangedListener() {

					public void onChanged(WheelView wheelView, int oldValue, int newValue) {
						hours = hoursData[newValue];
						wheel_hours.setViewAdapter(new TextAdapter(mContext,hoursData,newValue,2));
					}
				});
		
		minutes  = minutesData[0];
		wheel_minutes =(WheelView) findViewById(R.id.wheel_minutes);
		wheel_minutes.setViewAdapter(new TextAdapter(mContext, minutesData, 0,3));
		/*
		 * 选中项变化监听
		 */
		wheel_minutes.addChangingListener(new OnWheelChangedListener() {

					public void onChanged(WheelView wheelView, int oldValue, int newValue) {
						minutes = minutesData[newValue];
						wheel_minutes.setViewAdapter(new TextAdapter(mContext,minutesData,newValue,3));
					}
				});
	}

	/**
	 * Labels one wheel, using the type code 1 = day, 2 = hour, 3 = minute. Only the item at
	 * currentValue gets the dark colour and the unit appended.
	 */
	private class TextAdapter  extends ArrayWheelAdapter<String> {
		int currentItem;
		int currentValue;
		int mType;

		public TextAdapter(Context context, String[] items, int current, int type) {
			super(context, items);
			this.currentValue = current;
			setTextSize(20);
			this.mType = type;
		}

		/**
		 * Compares currentItem, set by getItem, with the highlighted index. Other items have the
		 * unit text removed in case the view still shows it from earlier.
		 */
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(mContext.getResources().getColor(com.bellalia.common.R.color.text_black));
				if (mType == 1) {
					view.setText(view.getText().toString() + mContext.getString(R.string.im_day));
				} else if (mType == 2) {
					view.setText(view.getText().toString() + mContext.getString(R.string.im_hour));
				} else if (mType == 3) {
					view.setText(view.getText().toString() + mContext.getString(R.string.im_minute));
				}
			} else {
				view.setTextColor(mContext.getResources().getColor(com.bellalia.common.R.color.text_hint_color));
				if (mType == 1) {
					view.setText(view.getText().toString().replace(mContext.getString(R.string.im_day), ""));
				} else if (mType == 2) {
					view.setText(view.getText().toString().replace(mContext.getString(R.string.im_hour), ""));
				} else if (mType == 3) {
					view.setText(view.getText().toString().replace(mContext.getString(R.string.im_minute), ""));
				}
			}
			view.setTypeface(Typeface.SANS_SERIF);
			view.setPadding(10, 10, 10, 10);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index being drawn, so the next configureTextView call can tell whether
			// it is styling the selected item.
			this.currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	
	
	/**
	 * Finds the matching label by exact string, for example "5" → index 5, and moves the wheel
	 * there. If nothing matches, or the argument is null, nothing changes.
	 */
	public void setCurrentDay(String d) {
		for(int i=0;i<dayData.length;i++){
			if(dayData[i].equals(d)){
				day = d;
				wheel_day.setCurrentItem(i);
			}
		}
	}

	public void setCurrentHours(String h) {
		for(int i=0;i<hoursData.length;i++){
			if(hoursData[i].equals(h)){
				hours = h;
				wheel_hours.setCurrentItem(i);
			}
		}
	}
	
	public void setCurrentMinutes(String m) {
		for(int i=0;i<minutesData.length;i++){
			if(minutesData[i].equals(m)){
				minutes = m;
				wheel_minutes.setCurrentItem(i);
			}
		}
	}


	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
		try {
			int id = v.getId();
			// Without a confirm listener, confirm does nothing and the dialog stays open.
			if (id == R.id.tv_confirm) {
				if(null != confirmListener){
					try {
						// An all-zero choice shows a hint instead of calling the listener. The
						// dialog is dismissed either way.
						if (day.equals("0") && hours.equals("0") && minutes.equals("0")) {
							ToastUtil.show(mContext, mContext.getString(R.string.im_select_banned_time));
						} else {
							TimeModel timeModel = new TimeModel();
							timeModel.setDay(day);
							timeModel.setHour(hours);
							timeModel.setMinute(minutes);
							// The listener gets its result through the view's tag as a JSON
							// string, not as an argument.
							v.setTag(JsonMananger.beanToJson(timeModel));
							confirmListener.onClick(v);
						}
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (id == R.id.tv_cancel) {
				if(null != cancelListener){
					cancelListener.onClick(v);
				}
				// Cancel always dismisses, whether or not a cancel listener is set.
				dismiss();
			}
		} finally {
			// Runs in finally, so tracking happens on every click, even when a branch throws.
			ViewTrack.aspectOf().onClick(joinPoint);
		}
	}

	public View.OnClickListener getConfirmListener() {
		return confirmListener;
	}
	
	public void setConfirmListener(View.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public View.OnClickListener getCancelListener() {
		return cancelListener;
	}

	public void setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}
}
