/*
 * Shows a one-button notice for the first-drink layout, built the same way as the don't-drive
 * dialog. BaseDialogFragment gets the layout id, and the inherited accept, title and message
 * fields are bound from it. They are styled with the app fonts, and the button's click calls
 * dismissDialog. Binding has to precede the font and listener hooks, which dereference those
 * fields.
 */
package com.pririnor.educalcohol.Controllers;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;

import com.pririnor.educalcohol.Base.BaseDialogFragment;
import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.R;

public class FirstDrinkDialogFragment extends BaseDialogFragment {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_dialog_first_drink;
    }

    @Override
    protected void loadUIElements() {
        // These ids are looked up inside the first-drink layout's view; if one is absent,
        // findViewById returns null and setUIFonts fails on it.
        this._AcceptButton = _View.findViewById(R.id.buttonUnderstood);
        this._TitleTextView = _View.findViewById(R.id.textViewChangeUserInfoTitle);
        this._MessageTextView = _View.findViewById(R.id.textViewDontDriveMessage);
    }

    @Override
    protected void setUIFonts() {
        AssetManager assestManager = getActivity().getAssets();

        final Typeface regularTypeFace = CommonFunctions.applicationRegularFont(assestManager);
        final Typeface boldTypeFace = CommonFunctions.applicationBoldFont(assestManager);
        final Typeface blackTypeFace = CommonFunctions.applicationBlackFont(assestManager);

        this._AcceptButton.setTypeface(boldTypeFace);
        this._TitleTextView.setTypeface(blackTypeFace);
        this._MessageTextView.setTypeface(regularTypeFace);
    }

    @Override
    protected void setButtonsActions() {
        this._AcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

}
