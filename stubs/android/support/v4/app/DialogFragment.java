// Stand-in for the support library class android.support.v4.app.DialogFragment, written for this app,
// because no registry serves a version with nested fragments (getChildFragmentManager) or appcompat.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/** A fragment that shows a Dialog instead of a view in a container. */
public class DialogFragment extends Fragment {

    public static final int STYLE_NORMAL = 0;

    private int mStyle = STYLE_NORMAL;
    private int mTheme = 0;
    private Dialog mDialog;

    public void setStyle(int style, int theme) {
        mStyle = style;
        mTheme = theme;
    }

    /** Attaches this fragment to the manager's activity, then creates its dialog and shows it. */
    public void show(FragmentManager manager, String tag) {
        manager.attach(this);
        mDialog = onCreateDialog(null);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DialogFragment.this.onCancel(dialog);
            }
        });
        mDialog.show();
        manager.startIfHostStarted(this);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), mTheme);
    }

    /** Closes the dialog and takes this fragment out of its manager; getActivity() still works afterwards. */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (getFragmentManager() != null) {
            getFragmentManager().remove(this);
        }
    }

    public void onCancel(DialogInterface dialog) {
    }
}
