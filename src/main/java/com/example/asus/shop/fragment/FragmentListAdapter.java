/*
 * Variant of CommPagerAdapter that takes the titles as a List and copies them into a new array of
 * matching size before passing them on.
 */
package com.example.asus.shop.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.example.asus.shop.base.CommPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends CommPagerAdapter {

    public FragmentListAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles.toArray(new String[0]));
    }
}
