/*
 * Shows an alert dialog with a title, message and one positive button, all read from the arguments
 * bundle set by newInstance. Pressing the button sets okPressed and calls the callback's onOk;
 * when the dialog closes, onDismiss is forwarded only if the button was not pressed, so each
 * showing ends in exactly one of the two callbacks. The callback lives in a plain field, not in
 * the arguments.
 */
package com.telvadex.hsktest.ulti;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class GuideDialogFragment extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_BUTTON = "button";

    private DialogCallBack callBack;
    // OK da duoc bam: khi dialog dong thi khong goi onDismiss nua
    private boolean okPressed;

    public static GuideDialogFragment newInstance(String title, String message, String buttonText, DialogCallBack callBack) {
        GuideDialogFragment fragment = new GuideDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_BUTTON, buttonText);
        fragment.setArguments(args);
        // Stored on the instance rather than in the arguments, so it exists only on fragments made
        // by this method.
        fragment.callBack = callBack;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(getArguments().getString(ARG_BUTTON), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before onOk and before the dialog closes, so the onDismiss that
                        // follows the click sees it.
                        okPressed = true;
                        callBack.onOk();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Example: back or a tap outside leaves okPressed false and calls onDismiss; tapping the
        // button has already called onOk, so nothing more is called here.
        if (!okPressed) {
            callBack.onDismiss();
        }
    }
}
