/*
 * Shows a dialog anchored to the bottom of the screen that lets the user pick a reward amount for
 * a course. The user either taps one of the fixed amounts in a three-column grid or types a number
 * and presses Done. Both paths send the amount and the course id to the presenter's reward method.
 * The course id is read from the arguments in onViewCreated. When onRewardSuccess is called, the
 * dialog hides the soft keyboard and dismisses itself. The course id has to be supplied through
 * newInstance, or null is passed as the course id.
 */
package com.bellalia.microschool.ui.classroom.reward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.microschool.R;
import com.bellalia.microschool.base.BaseMvpDialogFragment;
import com.bellalia.microschool.view.GridDividerDecoration;

public class RewardDialogFragment extends BaseMvpDialogFragment<RewardPresenter> implements RewardContact.View {

    private String courseId;

    private static final String COURSE_ID = "course_id";

    /**
     * Stores the id in the arguments Bundle so that it survives when the framework recreates the
     * fragment.
     */
    public static RewardDialogFragment newInstance(String courseId){

        Bundle args = new Bundle();
        args.putString(COURSE_ID, courseId);
        RewardDialogFragment dialogFragment = new RewardDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.dialog_fragment_edit);
    }

    @Override
    protected RewardPresenter createPresenter() {
        return new RewardPresenter();
    }



    @Override
    public void onStart() {
        // Window attributes are applied here because the dialog's window exists by onStart. The
        // dialog fills the screen and is aligned to the bottom.
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if(window != null){
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.BOTTOM;
                window.setAttributes(attributes);

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass result is discarded, and the fragment's own layout is always returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_dialog_reward, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            // Read before the listeners below are created, since they use courseId. It stays null
            // if the argument is missing.
            courseId = arguments.getString(COURSE_ID);
        }

        RecyclerView rewardOptions = view.findViewById(R.id.reward_options);
        EditText etRewardNumber = view.findViewById(R.id.et_reward_number);



        // Three columns, so the six fixed amounts form two rows of three.
        rewardOptions.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rewardOptions.addItemDecoration(new GridDividerDecoration(1, Color.parseColor("#333333")));
        RewardAdapter rewardAdapter = new RewardAdapter();
        rewardAdapter.setOnRewardClick(new RewardAdapter.OnRewardClick() {
            @Override
            public void onReward(int number) {
                getPresenter().reward(number, courseId);
            }
        });
        rewardOptions.setAdapter(rewardAdapter);
        // Set after the adapter is attached. notifyDataSetChanged then lays out the six items.
        rewardAdapter.setRewardOptions(new int[]{1,5,10,20,30,50});

        etRewardNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Other actions return false so the default
                // handling still runs.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    String rewardString = v.getText().toString();
                    try {
                        // Surrounding spaces are trimmed, so " 15 " becomes 15. An empty or
                        // non-numeric entry throws and is caught, and no reward is sent. Values
                        // like 0 or -3 parse and are sent unchanged.
                        int number = Integer.parseInt(rewardString.trim());
                        getPresenter().reward(number, courseId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The Done action is consumed even when parsing failed.
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onRewardSuccess() {
        // Hides the keyboard using the token of the focused view. If nothing in the window has
        // focus, this step is skipped and the dialog is still dismissed.
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        Dialog dialog = getDialog();
        if (imm != null && dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getCurrentFocus();
                if (decorView != null) {
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
            }
        }
        dismiss();
    }
}
