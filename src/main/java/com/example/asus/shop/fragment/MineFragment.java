/*
 * Profile tab. On each view creation it posts a request through GetNet and parses the reply into
 * User with Gson. It then shows the head image, name, wuyename and address, and saves the image,
 * wuyename and address into HCFPreference. The request carries a token and an owner read from
 * HCFPreference, so its result depends on what is stored there at call time.
 */
package com.example.asus.shop.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.asus.shop.HCFPreference;
import com.example.asus.shop.R;
import com.example.asus.shop.bean.User;
import com.example.asus.shop.common.MyFragment;
import com.example.asus.shop.http.model.GetNet;
import com.example.asus.shop.http.model.HttpConstantApi;
import com.example.asus.shop.util.MD5Util;
import com.example.asus.shop.util.ToastUtils;
import com.example.asus.shop.view.CircleImageView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class MineFragment extends MyFragment {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_wuyename)
    TextView tvWuyename;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void requestData() {
        // refresh is public so that the same request can be repeated after the view exists.
        refresh();
    }

    public void refresh() {
        // A new GetNet and a new listener are created for each call, so overlapping calls each
        // deliver their own result.
        GetNet net = new GetNet(getActivity());
        HashMap<String, String> map = new HashMap<>();
        // shenfen is the value MD5Util.getMd5Value returns for a fixed literal, and it is sent
        // with every request.
        map.put("shenfen", MD5Util.getMd5Value("13800000000"));
        map.put("usertoke", HCFPreference.getInstance().getToken(getActivity()));
        map.put("owner", HCFPreference.getInstance().getOwner(getActivity()));

        net.setRequestListener(new GetNet.RequestListener() {
            @Override
            public void startLoading() {
                Logger.e("开始请求");
            }

            @Override
            public void parseData(String response) {
                Logger.e("成功" + response);
                User user = new Gson().fromJson(response, User.class);
                // A null parse result or a missing usernamexx leaves both the views and the stored
                // values unchanged.
                if (user != null && user.getUsernamexx() != null) {
                    User.UsernamexxBean bean = user.getUsernamexx();
                    // Glide shows user_head while the image loads and when loading fails.
                    Glide.with(getActivity()).load(bean.getOwner_img())
                            .apply(new RequestOptions()
                                    .centerCrop().placeholder(R.drawable.user_head).error(R.drawable.user_head))
                            .into(ivHead);
                    tvName.setText(bean.getOwner_name());
                    tvWuyename.setText(bean.getWuyename());
                    tvAddress.setText(bean.getOwner_address());
                    // Persists three values through HCFPreference; the name is shown but not
                    // stored.
                    HCFPreference.getInstance().setUSERHEAD(getActivity(), bean.getOwner_img());
                    HCFPreference.getInstance().setWUYENAME(getActivity(), bean.getWuyename());
                    HCFPreference.getInstance().setWUYEADDRESS(getActivity(), bean.getOwner_address());
                }
            }

            @Override
            public void parseErrorData(String response) {
                // A network failure only shows the net_error string, and the views keep their
                // previous text.
                ToastUtils.showToast(getActivity(), getString(R.string.net_error));
            }

            // Cached responses are ignored.
            @Override
            public void parseCacheData(String response) {
            }
        });
        net.getRequestJsonData(HttpConstantApi.ZT_USER_INFO_URL, map);
    }
}
