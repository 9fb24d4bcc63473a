/*
 * Sets up the comment tab: a vertical RecyclerView backed by LookCommentAdapter, plus a radio
 * group of four bars. The bars are only bound to the layout; the shown code sets no listener on
 * them. requestData does nothing, so all setup happens in initView.
 */
package com.example.asus.shop.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.example.asus.shop.R;
import com.example.asus.shop.common.MyFragment;
import com.example.asus.shop.home.adapter.LookCommentAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceCommentFragment extends MyFragment {


    /**
     * The four radio buttons and their group are bound from service_comment_fragment; nothing in
     * this class reads them.
     */
    @BindView(R.id.main_activity_bar1)
    RadioButton mainActivityBar1;
    @BindView(R.id.main_activity_bar2)
    RadioButton mainActivityBar2;
    @BindView(R.id.main_activity_bar3)
    RadioButton mainActivityBar3;
    @BindView(R.id.main_activity_bar4)
    RadioButton mainActivityBar4;
    @BindView(R.id.main_activity_bars)
    RadioGroup mainActivityBars;
    @BindView(R.id.commentRecyclerView)
    RecyclerView commentRecyclerView;

    Unbinder unbinder;
    LookCommentAdapter commentLstAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void requestData() {

    }

    @Override
    protected void initView() {
        List commentLst = new ArrayList<>();
        int iTemCount = 18;
        for (int i = 0; i < iTemCount; i++) {
            commentLst.add("item " + i);
        }

        // A linear layout manager gives one comment per row. Fixed size and disabled nested
        // scrolling let the list scroll with its parent container.
        commentLstAdapter = new LookCommentAdapter(getActivity());
        commentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentRecyclerView.setAdapter(commentLstAdapter);
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.service_comment_fragment;
    }


}
