// Stand-in for the support library class android.support.v4.app.FragmentManager, written for this app,
// because no registry serves a version with nested fragments (getChildFragmentManager) or appcompat.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the fragments of an activity (or, for a child manager, of a parent fragment)
 * and hands the host's start, pause and stop on to them.
 */
public class FragmentManager {

    private final Activity mActivity;
    private final Fragment mParent;
    private final List<Fragment> mFragments = new ArrayList<>();
    private final Map<Integer, Fragment> mRequests = new HashMap<>();
    private boolean mStarted;

    /** A manager for the fragments of the given activity. */
    public FragmentManager(Activity activity) {
        this(activity, null);
    }

    FragmentManager(Activity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Starts every fragment not started yet; later added fragments are started at once. */
    public void dispatchStart() {
        mStarted = true;
        for (Fragment fragment : new ArrayList<>(mFragments)) {
            if (!fragment.mStarted) {
                fragment.performStart();
            }
        }
    }

    public void dispatchPause() {
        for (Fragment fragment : new ArrayList<>(mFragments)) {
            if (fragment.mStarted) {
                fragment.performPause();
            }
        }
    }

    public void dispatchStop() {
        for (Fragment fragment : new ArrayList<>(mFragments)) {
            if (fragment.mStarted) {
                fragment.performStop();
            }
        }
        mStarted = false;
    }

    /** Hands a result to the fragment whose startActivityForResult used requestCode, if any. */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = root().mRequests.remove(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    void rememberRequest(int requestCode, Fragment fragment) {
        root().mRequests.put(requestCode, fragment);
    }

    /** Adds the fragment's view to the container with the given id, in the activity or in the parent's view. */
    void add(int containerViewId, Fragment fragment) {
        View container;
        if (mParent == null) {
            container = mActivity.findViewById(containerViewId);
        } else if (mParent.getView() != null) {
            container = mParent.getView().findViewById(containerViewId);
        } else {
            throw new IllegalStateException("Parent fragment " + mParent + " has no view");
        }
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view group found for id 0x"
                    + Integer.toHexString(containerViewId) + " for fragment " + fragment);
        }
        addToContainer(fragment, (ViewGroup) container);
    }

    /** Creates the fragment's view into container, adds it there, then starts it if the host is started. */
    void addToContainer(Fragment fragment, ViewGroup container) {
        attach(fragment);
        removeView(fragment);
        View view = fragment.onCreateView(mActivity.getLayoutInflater(), container, null);
        fragment.mView = view;
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
        startIfHostStarted(fragment);
    }

    /** Makes the fragment one of this manager's, without a view. */
    void attach(Fragment fragment) {
        fragment.mActivity = mActivity;
        fragment.mFragmentManager = this;
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
        }
    }

    void startIfHostStarted(Fragment fragment) {
        boolean hostStarted = mParent == null ? mStarted : mParent.mStarted;
        if (hostStarted && !fragment.mStarted) {
            fragment.performStart();
        }
    }

    /** Pauses and stops the fragment if it is started, takes its view out and forgets it. */
    void remove(Fragment fragment) {
        if (fragment.mStarted) {
            fragment.performPause();
            fragment.performStop();
        }
        removeView(fragment);
        fragment.mView = null;
        mFragments.remove(fragment);
    }

    private void removeView(Fragment fragment) {
        View view = fragment.mView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private FragmentManager root() {
        if (mParent == null || mParent.mFragmentManager == null) {
            return this;
        }
        return mParent.mFragmentManager.root();
    }
}
