/*
 * Base for fragments that inflate a layout chosen by the subclass and, once the view exists, set
 * themselves up in a fixed order: initialize, load UI elements, set fonts, then set button
 * actions, so each step can rely on the ones before it.
 */
package com.pririnor.educalcohol.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**Abstract class where common fragment's behavior is implemented
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutResourceId();
    protected abstract void initialize();
    protected abstract void loadUIElements();
    protected abstract void setUIElementsFont();
    protected abstract void setButtonsActions();

    //<editor-fold desc="Overriden Methods">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container only supplies layout parameters here; attachToRoot is false because the
        // fragment manager adds the returned view to the container itself.
        return inflater.inflate(this.getLayoutResourceId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initialize();
        this.loadUIElements();
        this.setUIElementsFont();
        this.setButtonsActions();
    }
    //</editor-fold>
}
