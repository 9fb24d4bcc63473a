/*
 * Base for the app's fragments: onCreateView inflates getLayout, binds the @BindView fields, then
 * calls initView and requestData in that order. Subclasses also get a progress dialog that is
 * created on first use.
 */
package com.example.asus.shop.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class MyFragment extends Fragment {

    private ProgressDialog progressDialog;

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void requestData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment machinery adds the
        // returned view to the container itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        initView();
        // This runs on every view creation, so a fragment whose view is rebuilt requests its data
        // again.
        requestData();
        return view;
    }

    public void showDialog(String msg) {
        if (progressDialog == null) {
            // The dialog is built on getActivity(), so the fragment must be attached when this is
            // called.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
