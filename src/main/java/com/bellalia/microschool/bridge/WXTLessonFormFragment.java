/*
 * Gathers a lesson's theme and introduction and turns them, with the teacher id given at creation,
 * into the publish call's parameters. newInstance stores the teacher id in the arguments, and
 * onCreateView binds the two fields. getRequestParams reads those fields, so it relies on the view
 * having been created first.
 */
package com.bellalia.microschool.bridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.microschool.R;

import java.util.HashMap;

/** The default lesson form: the teacher, the theme (required) and an introduction. */
public class WXTLessonFormFragment extends WXTCreateFragmentAbstract {
    private EditText theme;
    private EditText introduce;

    static WXTLessonFormFragment newInstance(String teacherId) {
        Bundle args = new Bundle();
        args.putString("teacherId", teacherId);
        WXTLessonFormFragment fragment = new WXTLessonFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wxt_fragment_lesson_form, container, false);
        theme = view.findViewById(R.id.et_lesson_theme);
        introduce = view.findViewById(R.id.et_lesson_introduce);
        return view;
    }

    @Override
    public HashMap<String, Object> getRequestParams() {
        // The theme is checked after trimming, so a theme of spaces alone counts as empty: the
        // user sees a toast, and the caller gets null.
        if (TextUtils.isEmpty(theme.getText().toString().trim())) {
            ToastUtil.showToast(getContext(), "请输入课程名称");
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("teacherId", getArguments().getString("teacherId"));
        params.put("theme", theme.getText().toString().trim());
        // The introduction is optional and is sent untrimmed, unlike the theme.
        params.put("introduce", introduce.getText().toString());
        return params;
    }
}
