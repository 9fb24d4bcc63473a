/*
 * Supplies the fragment_map layout to MyFragment; initView and requestData are empty, so the
 * screen shows only that layout.
 */
package com.example.asus.shop.home.fragment;

import com.example.asus.shop.R;
import com.example.asus.shop.common.MyFragment;

public class MapFragment extends MyFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void requestData() {
    }
}
