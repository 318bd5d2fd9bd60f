package com.bellalia.common.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/** Showing one fragment of a set in a container. */
public class FragmentUtils {

    /** Adds the fragments not yet added, shows the one at index and hides the others. */
    public static void changeFragment(FragmentManager fm, int containerId, List<? extends Fragment> fragments, int index) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == index) {
                if (!f.isAdded()) ft.add(containerId, f);
                ft.show(f);
            } else if (f.isAdded()) {
                ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fm, int containerId, Fragment fragment, String tag) {
        fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
