/*
 * Shows a dimmed dialog listing four fixed playback speeds and reports the tapped row's index to a
 * registered listener. onCreate places and sizes the window according to screen orientation, then
 * builds the speed list and hands it to SpeedAdapter. It marks the row passed to the constructor
 * as selected. The click handler works on that same list, so it can move the single selection,
 * refresh the adapter and pass the position to the listener as an Object.
 */
package com.xiao.nicevideoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SpeedDialog extends Dialog {

    private Context mContext;
    private ListView mListView;
    private SpeedAdapter adapter;
    /**
     * -1 means no row is preselected; only values 0 to 3 match a row, and any larger value selects
     * nothing.
     */
    private int mPosition = -1;

    public SpeedDialog(Context context) {
        super(context, R.style.DialogRight);
        mContext = context;
    }

    public SpeedDialog(Context context,int position) {
        super(context, R.style.DialogRight);
        mContext = context;
        mPosition = position;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the dialog hides the status and navigation bars each time it
        // appears instead of showing them over the video.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Rounds to the nearest pixel, e.g. 320dp at density 2.0 gives 640 + 0.5, which truncates to
     * 640; fontScale actually holds the display density.
     */
    public static int dip2px(Context context, float dipValue) {
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * fontScale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_speed);
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int orientation = mContext.getResources().getConfiguration().orientation;
        // Landscape gives a 320dp-wide, full-height panel at the bottom right; portrait gives a
        // full-width bottom sheet. Any other orientation value leaves the default window
        // attributes.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            window.setAttributes(params);
            window.setLayout(dip2px(mContext, 320f), ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mListView = (ListView) this.findViewById(R.id.list_view);
        adapter = new SpeedAdapter(mContext);
        mListView.setAdapter(adapter);
        final List<SpeedModel> mListData = new ArrayList<>();
        SpeedModel model0 = new SpeedModel();
        model0.setName("1.0X");
        model0.setSelected(false);
        mListData.add(model0);
        SpeedModel model1 = new SpeedModel();
        model1.setName("1.25X");
        model1.setSelected(false);
        mListData.add(model1);
        SpeedModel model2 = new SpeedModel();
        model2.setName("1.5X");
        model2.setSelected(false);
        mListData.add(model2);
        SpeedModel model3 = new SpeedModel();
        model3.setName("2.0X");
        model3.setSelected(false);
        mListData.add(model3);
        adapter.addData(mListData);
        // Marks the item at index mPosition when it is within the list size; an out-of-range index
        // leaves every row unselected.
        if(mPosition >= 0){
            for (int i = 0;i<mListData.size();i++){
                if(i == mPosition){
                    mListData.get(i).setSelected(true);
                    break;
                }
            }
        }
        // Redraws the rows after the preselection so the marked speed shows when the dialog opens.
        adapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every other row so only the tapped one stays selected.
                for (int i = 0;i<mListData.size();i++){
                    if(position == i){
                        mListData.get(i).setSelected(true);
                    }else {
                        mListData.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Taps still update the selection when no listener is set; the dialog is not
                // dismissed here and stays open.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onDialogResult(position);
                }
            }
        });

    }

    public void setOnDialogResultListener(OnDialogResultListener dialogResultListener){
        onDialogResultListener = dialogResultListener;
    }

    /**
     * Can be assigned before or after show(), because it is read only when a row is tapped.
     */
    private OnDialogResultListener onDialogResultListener;

    public interface OnDialogResultListener{
        public void onDialogResult(Object object);
    }
}
