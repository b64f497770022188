/*
 * Fragment that lets the user pick a drink and the time it was drunk, then records it for the
 * saved person. Its hooks depend on each other: initialize loads every drink, and loadUIElements
 * finds the views, sets the picker to now and adds one row per drink. The font hook and the click
 * hook then walk those rows by index. A click turns the picker's time into a date near now and
 * rejects times outside the allowed window with a snack bar. Otherwise it saves the drink, tracks
 * it, and finishes the activity with RESULT_OK.
 */
package com.pririnor.educalcohol.Controllers;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pririnor.educalcohol.Base.BaseFragment;
import com.pririnor.educalcohol.Commons.CommonConstants;
import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.Model.Drink;
import com.pririnor.educalcohol.Model.DrinkPerPerson;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.ModelInteractors.DrinkInteractor;
import com.pririnor.educalcohol.ModelInteractors.PersonInteractor;
import com.pririnor.educalcohol.R;

import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;

public class AddDrinkFragment extends BaseFragment {

    /**
     * Event name sent to the tracker for each saved drink.
     */
    private static final String ADD_DRINK_TRACK_TAG = "Agregar Bebida";
    private static final int MILLISECONDS_PER_MINUTE = 60 * CommonConstants.ONE_SECOND_IN_MILLISECONDS;
    private static final int HALF_DAY_IN_MINUTES = 12 * 60;

    private Context _Context;
    private TextView _DrinkInstructionsTextView;
    private TextView _TimeInstructionsTextView;
    private TimePicker _DrinkTimePicker;
    private LinearLayout _DrinksLinearLayout;

    /**
     * Query results in the same order as the rows in the layout; click handlers map a row index to
     * its drink through this list.
     */
    private RealmResults<Drink> _Drinks;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_add_drink;
    }

    @Override
    protected void initialize() {
        _Context = getActivity().getApplicationContext();
        _Drinks = DrinkInteractor.getInstance(_Context).getAllDrinks();
    }

    @Override
    protected void loadUIElements() {
        View view = getView();
        // If there is no view yet, nothing is looked up and the view fields stay null.
        if (view != null) {
            _DrinkInstructionsTextView = view.findViewById(R.id.textViewDrinkInstructionsText);
            _TimeInstructionsTextView = view.findViewById(R.id.textViewTimeInstructionsText);
            _DrinkTimePicker = view.findViewById(R.id.timePickerDrink);
            _DrinksLinearLayout = view.findViewById(R.id.linearLayoutDrinks);

            Calendar now = Calendar.getInstance();
            // Starts the picker at the current time, so an immediate pick means a drink just now.
            _DrinkTimePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
            _DrinkTimePicker.setMinute(now.get(Calendar.MINUTE));

            LayoutInflater inflater = getActivity().getLayoutInflater();
            for (Drink drink : _Drinks) {
                // Inflated without attaching and added below, so rows follow the order of _Drinks.
                View drinkView = inflater.inflate(R.layout.item_drink, _DrinksLinearLayout, false);
                ((ImageView) drinkView.findViewById(R.id.imageViewDrink))
                        .setImageResource(CommonFunctions.getDrawableByName(_Context, drink.getImage()));
                ((TextView) drinkView.findViewById(R.id.textViewDrink)).setText(drink.getName());
                _DrinksLinearLayout.addView(drinkView);
            }
        }
    }

    @Override
    protected void setUIElementsFont() {
        AssetManager assetManager = getActivity().getAssets();
        Typeface regularTypeface = CommonFunctions.applicationRegularFont(assetManager);

        _DrinkInstructionsTextView.setTypeface(regularTypeface);
        _TimeInstructionsTextView.setTypeface(regularTypeface);
        // Walks the rows created in loadUIElements and gives each row's name the font.
        for (int index = 0; index < _DrinksLinearLayout.getChildCount(); index++) {
            ((TextView) _DrinksLinearLayout.getChildAt(index).findViewById(R.id.textViewDrink)).setTypeface(regularTypeface);
        }
    }

    @Override
    protected void setButtonsActions() {
        for (int index = 0; index < _DrinksLinearLayout.getChildCount(); index++) {
            // A row's index equals its drink's index in _Drinks because the rows were added in
            // that order; the final local is what the listener captures.
            final Drink drink = _Drinks.get(index);
            _DrinksLinearLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDrink(drink);
                }
            });
        }
    }

    private void addDrink(Drink drink) {
        Date drinkDate = getDrinkDate();
        // Minutes between the picked date and CommonFunctions.today(). Long division truncates
        // toward zero, so 90.5 minutes back counts as -90.
        long minutesFromNow = (drinkDate.getTime() - CommonFunctions.today().getTime()) / MILLISECONDS_PER_MINUTE;

        // A time is accepted only from -MINIMUM_MINUTES_BEFORE_DRINK inclusive up to
        // MAXIMUM_MINUTES_BEFORE_DRINK exclusive; anything else shows the snack bar and saves
        // nothing.
        if (minutesFromNow < -CommonConstants.MINIMUM_MINUTES_BEFORE_DRINK || minutesFromNow >= CommonConstants.MAXIMUM_MINUTES_BEFORE_DRINK) {
            CommonFunctions.showInformationSnackBar(getActivity(), getView(),
                    CommonConstants.INVALID_DRINK_TIME_MESSAGE, CommonConstants.ACCEPT_BUTTON_TEXT);
            return;
        }

        PersonInteractor personInteractor = PersonInteractor.getInstance(_Context);
        // Records for the first stored person, so a person must already be saved.
        Person person = personInteractor.getAllPersons().first();
        DrinkPerPerson drinkPerPerson = personInteractor.insertDrinkPerPerson(person, drink, drinkDate);
        CommonFunctions.trackStepInMixPanel(ADD_DRINK_TRACK_TAG, CommonFunctions.generateAddDrinkProperties(drinkPerPerson));

        // RESULT_OK tells the calling screen that a drink was added, and finishing returns to that
        // screen.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**The picker's time on the day nearest to now*/
    private Date getDrinkDate() {
        // Starts from the current date with the picker's hour and minute and zero seconds.
        Calendar now = Calendar.getInstance();
        Calendar drinkDate = (Calendar) now.clone();
        drinkDate.set(Calendar.HOUR_OF_DAY, _DrinkTimePicker.getHour());
        drinkDate.set(Calendar.MINUTE, _DrinkTimePicker.getMinute());
        drinkDate.set(Calendar.SECOND, CommonConstants.ZERO);
        drinkDate.set(Calendar.MILLISECOND, CommonConstants.ZERO);

        // A clock time has no date, so the day is chosen to keep the result within 12 hours of
        // now. At 00:30, a pick of 23:50 on today's date is 1400 minutes ahead, so it moves to
        // yesterday, 40 minutes ago.
        long minutesFromNow = (drinkDate.getTimeInMillis() - now.getTimeInMillis()) / MILLISECONDS_PER_MINUTE;
        if (minutesFromNow > HALF_DAY_IN_MINUTES) {
            drinkDate.add(Calendar.DAY_OF_MONTH, -CommonConstants.ONE);
        } else if (minutesFromNow < -HALF_DAY_IN_MINUTES) {
            drinkDate.add(Calendar.DAY_OF_MONTH, CommonConstants.ONE);
        }
        return drinkDate.getTime();
    }
}
