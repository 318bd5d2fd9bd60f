/*
 * Builds a labelled form row from an inflated child layout, reading XML attributes once to pick a
 * free-text field, a tap-to-select row without focus, or an on/off switch. The same attributes set
 * the required marker, the warning and the length limit. Afterwards callers show or clear the red
 * warning, read and write the text, and pass listeners through to the inner views. Switch state
 * lives in is_switch_on and starts on; taps change it through changeSwitch and setSwitch sets it
 * directly, and both update the icon and caption.
 */
package com.ixvetix.jieyao_study.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;

public class InputCheckLinearlayout extends LinearLayout {

    TextView textViewLabel;
    TextView textViewWarn;
    TextView textViewSwitchLabel;
    EditText editTextInput;
    LinearLayout linearLayoutInputBg;
    ImageView imageViewSelect;
    ImageView imageViewMust;
    ImageView imageViewSwitch;
    View viewClick;

    String strLabel;
    String strHint;
    String strWarn;
    String strSwitchOn;
    String strSwitchOff;

    /**
     * These flags are read only in the constructor; later calls change the views directly and
     * leave the flags as they are.
     */
    boolean is_must;
    boolean selectable;
    boolean is_warn;
    boolean is_switch;
    boolean is_switch_text;
    boolean is_show_arrow;
    /**
     * 0 means no limit; any other value installs a LengthFilter that replaces the field's existing
     * filters.
     */
    int maxLength=0;
    Context context;

    public InputCheckLinearlayout(Context context) {
        this(context, null);
        this.context=context;
    }

    public InputCheckLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // A code-built instance skips this block, so flags stay false, strings null and maxLength
        // 0, giving a plain editable field.
        if(attrs != null){
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.InputCheckLinearlayout);
            is_must=typedArray.getBoolean(R.styleable.InputCheckLinearlayout_is_must,false);
            is_warn=typedArray.getBoolean(R.styleable.InputCheckLinearlayout_is_warn,false);
            selectable=typedArray.getBoolean(R.styleable.InputCheckLinearlayout_selectable,false);
            is_switch=typedArray.getBoolean(R.styleable.InputCheckLinearlayout_is_switch,false);
            // Unlike the other flags, the arrow defaults to shown; it is consulted only for
            // selectable rows.
            is_show_arrow=typedArray.getBoolean(R.styleable.InputCheckLinearlayout_is_show_arrow,true);
            is_switch_text=typedArray.getBoolean(R.styleable.InputCheckLinearlayout_is_switch_label,false);

            strLabel=typedArray.getString(R.styleable.InputCheckLinearlayout_str_label);
            strHint=typedArray.getString(R.styleable.InputCheckLinearlayout_str_hint);
            strWarn=typedArray.getString(R.styleable.InputCheckLinearlayout_str_warn);
            strSwitchOn=typedArray.getString(R.styleable.InputCheckLinearlayout_str_switch_on);
            strSwitchOff=typedArray.getString(R.styleable.InputCheckLinearlayout_str_switch_off);
            maxLength=typedArray.getInt(R.styleable.InputCheckLinearlayout_maxLength,0);


            typedArray.recycle();
        }

        // Inflated with no parent, so the child root's layout_ attributes are dropped when addView
        // adds it below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.widget_input_check_linearlayout, null, false);
        textViewLabel =inflate.findViewById(R.id.textview_label);
        textViewWarn =inflate.findViewById(R.id.textview_input_warn);
        textViewSwitchLabel =inflate.findViewById(R.id.textview_switch_label);
        editTextInput =inflate.findViewById(R.id.edittext_input);
        linearLayoutInputBg =inflate.findViewById(R.id.linearlayout_input_bg);
        imageViewSelect =inflate.findViewById(R.id.imageview_select);
        imageViewMust =inflate.findViewById(R.id.imageview_must);
        imageViewSwitch =inflate.findViewById(R.id.imageview_switch);
        viewClick =inflate.findViewById(R.id.view_click);

        // A warning without str_warn still shows textViewWarn, holding whatever text the layout
        // gives it.
        if (is_warn){
            linearLayoutInputBg.setBackground(getResources().getDrawable(R.drawable.bg_red_line));
            if (!TextUtils.isEmpty(strWarn)) {
                textViewWarn.setText(strWarn);
            }
            textViewWarn.setVisibility(VISIBLE);
        }else {
            linearLayoutInputBg.setBackground(null);
            textViewWarn.setVisibility(GONE);
        }
        if (is_must){
            imageViewMust.setVisibility(VISIBLE);
        }else {
            // INVISIBLE keeps the marker's space, so the label does not shift between required and
            // optional rows.
            imageViewMust.setVisibility(INVISIBLE);
        }
        // Switch rows hide the field with INVISIBLE, which keeps its space, and start with the on
        // icon to match is_switch_on.
        if (is_switch){
            imageViewSwitch.setVisibility(VISIBLE);
            editTextInput.setVisibility(INVISIBLE);
            imageViewSwitch.setImageResource(R.drawable.icon_resume_switch_on);
        }else {
            imageViewSwitch.setVisibility(GONE);
            editTextInput.setVisibility(VISIBLE);
        }
        // Only the on caption is set, matching the initial on state; the off caption arrives
        // through changeSwitch or setSwitch.
        if (is_switch_text){
            if (!TextUtils.isEmpty(strSwitchOn)) {
                textViewSwitchLabel.setText(strSwitchOn);
            }
            textViewSwitchLabel.setVisibility(VISIBLE);
        }else {
            textViewSwitchLabel.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(strHint)) {
            editTextInput.setHint(strHint);
        }

        if (!TextUtils.isEmpty(strLabel)) {
            textViewLabel.setText(strLabel);
        }

        // Attached even when is_switch is false; the icon is GONE then and cannot be tapped.
        imageViewSwitch.setOnClickListener(v -> {
            changeSwitch();
        });

        if (maxLength!=0){
            InputFilter[] filters2 = {new InputFilter.LengthFilter(maxLength)};
            editTextInput.setFilters(filters2);
        }

        // Selectable rows make the field non-focusable and show viewClick, whose listener comes
        // from setOnLinearLayoutClickListener.
        if (selectable){
            viewClick.setVisibility(VISIBLE);
            editTextInput.setFocusable(false);
            if (is_show_arrow){
                imageViewSelect.setVisibility(VISIBLE);
            }else {
                imageViewSelect.setVisibility(GONE);
            }
        }else {
            viewClick.setVisibility(GONE);
            imageViewSelect.setVisibility(GONE);
            editTextInput.setFocusable(true);
        }

        addView(inflate);
    }

    /**
     * Changes the text only, leaving visibility and outline alone; null or empty input is ignored.
     */
    public void setWarnText(String str){
        if (!TextUtils.isEmpty(str)) {
            textViewWarn.setText(str);
        }
    }

    /**
     * A null or empty str leaves the row unchanged, so clearing needs dismissWarn.
     */
    public void showWarn(String str) {
        if (!TextUtils.isEmpty(str)) {
            textViewWarn.setText(str);
            linearLayoutInputBg.setBackground(getResources().getDrawable(R.drawable.bg_red_line));
            textViewWarn.setVisibility(VISIBLE);
        }
    }

    public void dismissWarn() {
        linearLayoutInputBg.setBackground(null);
        textViewWarn.setVisibility(GONE);
    }

    public void setOnLinearLayoutClickListener(OnClickListener onClickListener){
        viewClick.setOnClickListener(onClickListener);
    }

    public String getInputText(){
        return editTextInput.getText().toString()==null?"":editTextInput.getText().toString();
    }

    /**
     * null is ignored, but an empty string clears the field.
     */
    public void setInputString(String string){
        if (string!=null) {
            editTextInput.setText(string);
        }
    }

    /**
     * Bypasses strSwitchOn and strSwitchOff; the next toggle replaces this text with one of them.
     */
    public void setSwitchLabelString(String string) {
        textViewSwitchLabel.setText(string);
    }

    /**
     * Attached to the EditText itself; in selectable rows the field cannot take focus, so a tap
     * fires this without focusing it.
     */
    public void setSelectClickListener(OnClickListener onClickListener) {
        editTextInput.setOnClickListener(onClickListener);
    }

    boolean is_switch_on=true;

    public boolean isSwitchOn(){
        return is_switch_on;
    }

    /**
     * Unlike setSwitch, this sets the caption even when the string is null and never hides the
     * caption view.
     */
    void changeSwitch(){
        if (is_switch_on){
            is_switch_on=false;
            imageViewSwitch.setImageResource(R.drawable.icon_resume_switch_off);
            textViewSwitchLabel.setText(strSwitchOff);
        }else {
            is_switch_on=true;
            imageViewSwitch.setImageResource(R.drawable.icon_resume_switch_on);
            textViewSwitchLabel.setText(strSwitchOn);
        }
    }
    /**
     * When the matching caption is empty the caption view is set GONE, and no method here makes it
     * VISIBLE again.
     */
    public void setSwitch(boolean isOn) {
        is_switch_on=isOn;
        if (isOn){
            imageViewSwitch.setImageResource(R.drawable.icon_resume_switch_on);
            if (!TextUtils.isEmpty(strSwitchOn)) {
                textViewSwitchLabel.setText(strSwitchOn);
            }else {
                textViewSwitchLabel.setVisibility(GONE);
            }
        }else {
            imageViewSwitch.setImageResource(R.drawable.icon_resume_switch_off);
            if (!TextUtils.isEmpty(strSwitchOff)) {
                textViewSwitchLabel.setText(strSwitchOff);
            }else {
                textViewSwitchLabel.setVisibility(GONE);
            }
        }
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        editTextInput.addTextChangedListener(textWatcher);
    }

    /**
     * Redirects the layout's own focus listener to the EditText, so callers see the field's focus
     * changes.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener){
        editTextInput.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setEditTextInputType(int inputType){
        editTextInput.setInputType(inputType);
    }
}
