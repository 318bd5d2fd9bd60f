package com.bellalia.microschool.bridge;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/** The lesson form the host app puts in the create screen: what it adds to the publish call. */
public abstract class WXTCreateFragmentAbstract extends Fragment {

    /** The form's fields for the publish call, or null while the form is not complete. */
    public abstract HashMap<String, Object> getRequestParams();
}
