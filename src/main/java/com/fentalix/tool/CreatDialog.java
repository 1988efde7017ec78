package com.fentalix.tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A spinner dialog (CreatProcessDialog / CancelProcessDialog), or a two-button dialog shown at once
 * whose buttons call positiveButtonOnClick and nagetiveButtonOnClick for callers to override.
 */
public class CreatDialog {
    
    private Context mContext;
    private ProgressDialog mProgressDialog;
    private AlertDialog mAlertDialog;
    
    public CreatDialog(Context context) {
        mContext = context;
    }
    
    public CreatDialog(Context context, String title, String message, String positive, String negative) {
        mContext = context;
        mAlertDialog = new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        positiveButtonOnClick();
                    }
                }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        nagetiveButtonOnClick();
                    }
                }).show();
    }
    
    public void CreatProcessDialog(String message) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }
    
    public void CancelProcessDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }
    
    public void positiveButtonOnClick() {
        mAlertDialog.dismiss();
    }
    
    public void nagetiveButtonOnClick() {
        mAlertDialog.dismiss();
    }
}
