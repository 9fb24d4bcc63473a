/*
 * Home tab fragment with no data to load; each of its three entries starts a separate activity.
 */
package com.example.asus.shop.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.example.asus.shop.R;
import com.example.asus.shop.activity.OpenDoorActivity;
import com.example.asus.shop.activity.OpenRecordActivity;
import com.example.asus.shop.activity.PeripheralServiceActivity;
import com.example.asus.shop.common.MyFragment;

public class HomeFragment extends MyFragment {

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void requestData() {
    }

    /**
     * Every id listed here needs a matching case below, because the clicked view's id chooses the
     * activity; an id without a case would be ignored.
     */
    @OnClick({R.id.tv_open_door, R.id.tv_open_record, R.id.tv_peripheral_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open_door:
                // getActivity() gives the Intent its context, so this works only while the
                // fragment is attached.
                startActivity(new Intent(getActivity(), OpenDoorActivity.class));
                break;
            case R.id.tv_open_record:
                startActivity(new Intent(getActivity(), OpenRecordActivity.class));
                break;
            case R.id.tv_peripheral_service:
                startActivity(new Intent(getActivity(), PeripheralServiceActivity.class));
                break;
        }
    }
}
