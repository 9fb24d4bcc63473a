package com.example.asus.shop.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Wraps an AlertDialog that has a fixed message and one positive button, which calls
 * ISure.clickSure.
 */
public class QHSDialog {

    private Context context;
    private AlertDialog dialog;

    public interface ISure {
        void clickSure();
    }

    public QHSDialog(Context context) {
        this.context = context;
    }

    public void createDialog(final ISure iSure) {
        // Each call builds and shows a new AlertDialog and keeps only the latest one in dialog, so
        // dismiss affects only that one.
        dialog = new AlertDialog.Builder(context)
                .setMessage("敬请期待")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // An AlertDialog closes itself after a button click, so the callback runs
                        // as the dialog goes away.
                        iSure.clickSure();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Does nothing before createDialog has run.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
