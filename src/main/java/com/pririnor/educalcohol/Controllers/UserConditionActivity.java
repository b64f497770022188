/*
 * Hosts the user-condition screen, with BaseActivity receiving its layout, menu and content
 * fragment through these overrides. The configuration menu item opens UserInformationActivity
 * flagged to show the general information view.
 */
package com.pririnor.educalcohol.Controllers;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pririnor.educalcohol.Base.BaseActivity;
import com.pririnor.educalcohol.Commons.CommonConstants;
import com.pririnor.educalcohol.R;

public class UserConditionActivity extends BaseActivity {

    private UserConditionFragment _UserConditionFragment;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_user_condition;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_user_condition;
    }

    @Override
    protected boolean handleMenuItemSelected(int id) {
        // Only action_config acts, yet the method returns true for every id, so other items are
        // reported as handled too.
        switch (id) {
            case R.id.action_config:
                this.openUserInformationActivity();
                break;
        }

        return true;
    }

    @Override
    protected Fragment getActivityFragment() {
        // The fragment is created lazily and cached, so repeated calls return the same instance
        // instead of a new one each time.
        if(_UserConditionFragment == null) {
            _UserConditionFragment = new UserConditionFragment();
        }

        return _UserConditionFragment;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    private void openUserInformationActivity() {
        Intent intent = new Intent(getApplicationContext(), UserInformationActivity.class);
        intent.putExtra(CommonConstants.OPEN_GENERAL_INFORMATION_VIEW, true);
        this.startActivity(intent);
    }
}
