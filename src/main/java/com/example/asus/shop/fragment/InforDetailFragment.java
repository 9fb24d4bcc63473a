/*
 * Gives MyFragment the fragment_infor_detail layout and leaves initView and requestData empty, so
 * it binds no views and fetches nothing itself.
 */
package com.example.asus.shop.fragment;

import com.example.asus.shop.R;
import com.example.asus.shop.common.MyFragment;

public class InforDetailFragment extends MyFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_infor_detail;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void requestData() {
    }
}
