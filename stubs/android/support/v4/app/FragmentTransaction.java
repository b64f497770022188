// Stand-in for the support library class android.support.v4.app.FragmentTransaction, written for this app,
// because no registry serves a version with nested fragments (getChildFragmentManager) or appcompat.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/** Collects fragments to add; commit adds them at once. */
public class FragmentTransaction {

    private final FragmentManager mManager;
    private final List<Integer> mContainerIds = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        mContainerIds.add(containerViewId);
        mFragments.add(fragment);
        return this;
    }

    /** Adds the fragments right away (views created, started if the host is started). Returns -1 (no back stack). */
    public int commit() {
        for (int i = 0; i < mFragments.size(); i++) {
            mManager.add(mContainerIds.get(i), mFragments.get(i));
        }
        mContainerIds.clear();
        mFragments.clear();
        return -1;
    }
}
