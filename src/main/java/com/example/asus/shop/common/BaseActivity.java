/*
 * Base for the app's activities: subclasses supply a layout id and an initView step, and share one
 * reusable progress dialog.
 */
package com.example.asus.shop.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView fields in
        // it. initView runs last so that those fields are already assigned.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * The dialog is created on first use and reused afterwards; each call only changes the message
     * and shows the dialog.
     */
    public void showDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
