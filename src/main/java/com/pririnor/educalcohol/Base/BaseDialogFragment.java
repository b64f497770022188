/*
 * Builds a dialog from a layout that the subclass supplies and reports how it closed to the target
 * fragment through onActivityResult. onCreateDialog inflates the layout into _View, then calls
 * loadUIElements, setUIFonts and setButtonsActions in that order, so subclasses must find their
 * views before styling or wiring them. Closing goes through dismissDialog with RESULT_OK or
 * dismissCancelDialog with RESULT_CANCELED, and each passes the activity's intent as data.
 */
package com.pririnor.educalcohol.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**Abstract class where common dialog's behavior is implemented
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View _View;
    protected TextView _TitleTextView;
    protected TextView _MessageTextView;
    protected Button _AcceptButton;

    protected abstract int getLayoutResourceId();
    protected abstract void setUIFonts();
    protected abstract void loadUIElements();
    protected abstract void setButtonsActions();

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated without a parent because the AlertDialog supplies the container
        // when setView is called.
        this._View = inflater.inflate(this.getLayoutResourceId(), null);
        this.loadUIElements();
        this.setUIFonts();
        this.setButtonsActions();
        alert.setView(_View);
        AlertDialog alertDialog = alert.create();
        // With both settings off, back presses and outside taps cannot close the dialog, so
        // closing depends on the subclass's button actions.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return alertDialog;
    }

    //<editor-fold desc="Overriden Methods">
    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancellation is sent to the target as RESULT_CANCELED before the default cancel handling
        // runs.
        this.dismissCancelDialog();
        super.onCancel(dialog);
    }
    //</editor-fold>

    //<editor-fold desc="Protected Methods">
    protected void dismissDialog() {
        this.dismiss();

        this.getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, this.getActivity().getIntent());
    }

    protected void dismissCancelDialog(){
        this.dismiss();
        this.getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, this.getActivity().getIntent());
    }
    //</editor-fold>
}
