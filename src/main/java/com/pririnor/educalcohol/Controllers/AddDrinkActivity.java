/*
 * Activity that shows an AddDrinkFragment inside BaseActivity's layout activity_add_drink, with no
 * options menu: getMenuId gives 0, onCreateOptionsMenu returns false and no menu item is handled.
 */
package com.pririnor.educalcohol.Controllers;

import android.support.v4.app.Fragment;
import android.view.Menu;

import com.pririnor.educalcohol.Base.BaseActivity;
import com.pririnor.educalcohol.R;

public class AddDrinkActivity extends BaseActivity {
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_add_drink;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected boolean handleMenuItemSelected(int menuItem) {
        return false;
    }

    @Override
    protected Fragment getActivityFragment() {
        return new AddDrinkFragment();
    }
}
