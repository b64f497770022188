// Stand-in for the support library class android.support.v4.app.Fragment, written for this app,
// because no registry serves a version with nested fragments (getChildFragmentManager) or appcompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A piece of an activity's screen, added through a FragmentManager. */
public class Fragment {

    Activity mActivity;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    View mView;
    boolean mStarted;

    private Fragment mTarget;
    private int mTargetRequestCode;

    /** The activity this fragment was added to, or null before it is added. */
    public Activity getActivity() {
        return mActivity;
    }

    /** The view returned by onCreateView, or null if there is none (yet). */
    public View getView() {
        return mView;
    }

    public Resources getResources() {
        return attachedActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        attachedActivity().startActivity(intent);
    }

    /** Starts the activity; its result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = attachedActivity();
        mFragmentManager.rememberRequest(requestCode, this);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called right after onCreateView returned a view; getView() already returns it. */
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** The manager that added this fragment, or null before it is added. */
    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    /** A manager for fragments nested in this one; their containers are looked up in this fragment's view. */
    public FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(attachedActivity(), this);
        }
        return mChildFragmentManager;
    }

    public void setTargetFragment(Fragment fragment, int requestCode) {
        mTarget = fragment;
        mTargetRequestCode = requestCode;
    }

    public Fragment getTargetFragment() {
        return mTarget;
    }

    public int getTargetRequestCode() {
        return mTargetRequestCode;
    }

    void performStart() {
        mStarted = true;
        onStart();
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchStart();
        }
    }

    void performPause() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchPause();
        }
        onPause();
    }

    void performStop() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.dispatchStop();
        }
        onStop();
        mStarted = false;
    }

    private Activity attachedActivity() {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity");
        }
        return mActivity;
    }
}
