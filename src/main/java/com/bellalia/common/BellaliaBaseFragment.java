package com.bellalia.common;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments (the BaseFragment copies of each module extend it). */
public class BellaliaBaseFragment extends Fragment {
}
