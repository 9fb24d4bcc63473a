/*
 * Shows the customer_service_fragment layout and does nothing else: requestData only calls the
 * empty initData, and initView is empty.
 */
package com.example.asus.shop.fragment;

import com.example.asus.shop.R;
import com.example.asus.shop.common.MyFragment;
import com.example.asus.shop.dialog.QHSDialog;

public class ServiceFragment extends MyFragment {

    /**
     * Declared here but never assigned or used in this class.
     */
    QHSDialog qhsDialog;

    @Override
    public void requestData() {
        initData();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.customer_service_fragment;
    }


    @Override
    protected void initView() {
    }


}
