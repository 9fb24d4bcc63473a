package com.example.asus.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.asus.shop.R;

import java.util.List;

/**
 * Dialog showing one image and a confirm button. createDialog must run before show, since it sets
 * the content view and wires the button.
 */
public class OpenDialog extends Dialog {

    public interface ISure {
        void clickSure();
    }

    public OpenDialog(Context context) {
        super(context);
    }

    public void createDialog(final ISure iSure, List<String> images) {
        setContentView(R.layout.dialog_open);
        ImageView ivImage = findViewById(R.id.iv_image);
        // Only the first URL is loaded through Glide; a null or empty list leaves the image view
        // as the layout defines it.
        if (images != null && images.size() > 0) {
            Glide.with(getContext()).load(images.get(0)).into(ivImage);
        }
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only calls back, so the dialog stays open unless the callback
                // dismisses it.
                iSure.clickSure();
            }
        });
    }
}
