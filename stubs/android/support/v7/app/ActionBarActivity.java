// Stand-in for the support library class android.support.v7.app.ActionBarActivity, written for this app,
// because no registry serves a version with nested fragments (getChildFragmentManager) or appcompat.
package android.support.v7.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

/** An activity that keeps support fragments and wraps the platform action bar. */
public class ActionBarActivity extends Activity {

    private FragmentManager mFragmentManager;
    private ActionBar mSupportActionBar;

    public FragmentManager getSupportFragmentManager() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentManager(this);
        }
        return mFragmentManager;
    }

    /** Wraps getActionBar(); null when the theme gives the activity no action bar. */
    public ActionBar getSupportActionBar() {
        if (mSupportActionBar == null) {
            android.app.ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                mSupportActionBar = new ActionBar(actionBar);
            }
        }
        return mSupportActionBar;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportFragmentManager().dispatchStart();
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        getSupportFragmentManager().dispatchStop();
        super.onStop();
    }

    /** Hands the result to the fragment that started the activity with this request code, if any. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager().dispatchActivityResult(requestCode, resultCode, data);
    }
}
