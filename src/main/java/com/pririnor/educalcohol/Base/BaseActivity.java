/*
 * Gives each screen a shared skeleton: onCreate sets the layout the subclass names, places its
 * fragment into R.id.container on first creation, then installs a custom action bar title drawn
 * with the app's regular font. Subclasses supply the layout, menu, fragment and menu handler
 * through the four abstract methods. Menu inflation and item clicks are routed to these methods,
 * and back simply finishes the activity.
 */
package com.pririnor.educalcohol.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.R;

/**Abstract class where common actionbar behavior is implemented
 */
public abstract class BaseActivity extends ActionBarActivity {

    /**
     * The layout must hold a view with id container, because onCreate adds the fragment there.
     */
    protected abstract int getLayoutResourceId();
    protected abstract int getMenuId();
    /**
     * Called only when there is no saved state, so it should return a new fragment instance.
     */
    protected abstract Fragment getActivityFragment();
    /**
     * Its result becomes the result of onOptionsItemSelected, so return true for items it
     * consumes.
     */
    protected abstract boolean handleMenuItemSelected(int itemId);

    //<editor-fold desc="Overriden Methods">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        // On recreation the fragment manager restores the earlier fragment, so adding one here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, this.getActivityFragment())
                    .commit();
        }
        // Subclasses may override initActionBar to call customizeActionBar with their own
        // arguments.
        initActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(this.getMenuId(), menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return this.handleMenuItemSelected(id);
    }

    @Override
    public void onBackPressed() {
        // Ends this activity directly rather than using the default back handling.
        finish();
    }
    //</editor-fold>

    //<editor-fold desc="Private Method">
    /**Display the application name as the action bar title*/
    protected void initActionBar(){
        this.customizeActionBar(false, true, this.getString(R.string.action_bar_name));
    }

    /**Display a custom title into the action bar*/
    protected void customizeActionBar(boolean homeAsUpEnabled, boolean showCustomEnabled, String titleName) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        // The built-in title is hidden and the text appears only through the inflated custom view,
        // which shows only when showCustomEnabled is true.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(showCustomEnabled);

        LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; setCustomView below attaches it to the action bar.
        View newView = inflator.inflate(R.layout.action_bar_title_view, null);

        TextView title = newView.findViewById(R.id.textViewActionBarTitle);
        title.setTypeface(CommonFunctions.applicationRegularFont(getAssets()));
        title.setText(titleName);
        actionBar.setCustomView(newView);
    }
    //</editor-fold>
}
