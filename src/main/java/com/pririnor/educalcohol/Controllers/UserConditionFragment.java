/*
 * Shows the stored person's alcohol percentage, a recovery countdown, a circular display driven by
 * the drink count, and paged symptom cards. initialize loads the symptoms and the yellow and red
 * thresholds. Each onStart reads the recovery time, starts the countdown, loads the person through
 * getUserStatus, and animates the circle unless a dialog is open. Adding a drink goes through
 * AddDrinkActivity. Its result sets a flag that onStart reads, and it may open the first-drink or
 * don't-drive dialogs, whose own results run the deferred circle animation. The countdown
 * refreshes the status at hour boundaries and, when it finishes, clears the drinks and resets the
 * display.
 */
package com.pririnor.educalcohol.Controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririnor.educalcohol.Base.BaseFragment;
import com.pririnor.educalcohol.Commons.CommonConstants;
import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.Componnents.CircleDisplay;
import com.pririnor.educalcohol.Componnents.ScreenSlidePageFragment;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.Model.Symptom;
import com.pririnor.educalcohol.ModelInteractors.AlcoholPercentageInteractor;
import com.pririnor.educalcohol.ModelInteractors.PersonInteractor;
import com.pririnor.educalcohol.ModelInteractors.SymptomInteractor;
import com.pririnor.educalcohol.R;
import com.viewpagerindicator.CirclePageIndicator;

import io.realm.RealmResults;

import java.util.ArrayList;

public class UserConditionFragment extends BaseFragment {
    /**
     * Picks how the circle animation starts: none animates from a full value, while addDrink and
     * removeDrink first draw the angle for one drink fewer or one more and then animate to the
     * current count.
     */
    public enum UserConditionStatus{
        none,
        addDrink,
        removeDrink
    }

    /**
     * Set in onStart and resetCircleDisplay and read by initializeCircleDisplayProgress, so it
     * must be assigned before any animation runs.
     */
    private UserConditionStatus _UserConditionCurrentStatus;
    /**
     * Set when AddDrinkActivity returns RESULT_OK. onStart turns it into the addDrink status and
     * clears it, so only the first start after adding a drink uses the small-change animation.
     */
    private boolean _UserConditionAddDrink;

    public static final int PROGRESS_BAR_ANIMATION_MILLISECONDS = 5000;
    public static final int PROGRESS_BAR_SMALL_CHANGE_ANIMATION_MILLISECONDS = 2500;

    private static final int MINUTES_PER_HOUR = 60;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final String COLON_SYMBOL = ":";
    private static final String PERCENTAGE_SYMBOL = "%";
    private static final String TWO_DIGITS_FORMAT = "%02d";
    private static final String TWO_DECIMAL_FORMAT = "%.02f";

    public static final float INIT_ANGLE_PERCENTAGE = 100.0f;
    public static final float TOTAL_ANGLE_PERCENTAGE = 100.0f;

    /**
     * Drinks that use up the whole circle: 360 / 10 gives 36 degrees per drink, and any count
     * above 10 draws angle 0.
     */
    public static final int MAX_DRINKS_QUANTITY = 10;
    /**
     * Once the count reaches 24, the add button shows a snackbar instead of opening
     * AddDrinkActivity.
     */
    public static final int MAX_DRINKS_ALLOW_QUANTITY = 24;

    /**
     * Request codes that the dialogs report back through setTargetFragment; onActivityResult tells
     * them apart from ADD_DRINK_REQUEST_CODE.
     */
    private static final short DONT_DRIVE_DIALOG_REQUEST_CODE = 15670;
    private static final short FIRST_DRINK_DIALOG_REQUEST_CODE = 15770;
    /**
     * A percentage equal to or above 0.5 opens the don't-drive dialog in verifyDriveCondition.
     */
    private static final float DONT_DRIVE_ALCOHOL_PERCENTAGE = 0.5f;
    private static final String MAX_DRINKS_ALLOW_MESSAGE = "Ha excedido el límite de tragos";
    private static final String MAX_DRINKS_ALLOW_BUTTON = "ENTENDIDO";

    /**
     * Kept as a double so getCount divides without truncating: 7 symptoms / 3.0 = 2.33, and the
     * ceiling gives 3 pages.
     */
    private static final double SYMPTOMS_PER_PAGE = 3.0;

    private Activity _Activity;
    private Context _Context;

    private Button _AddDrinkButton;
    private TextView _AlcoholPercentageLabelTextView;
    private TextView _AlcoholPercentageTextView;
    private TextView _RecoveryTimeLabelTextView;
    private TextView _RecoveryTimeTextView;

    private ViewPager _Pager;
    private CirclePageIndicator _TitleIndicator;
    private PagerAdapter _PagerAdapter;
    private CircleDisplay _CircleDisplayProgress;

    private float _PersonAlcoholPercentage;
    private int _PersonDrinks;
    private float _MinYellowAlcoholPercentage;
    private float _MinRedAlcoholPercentage;

    /**
     * While either flag is set, onStart skips the circle animation; the dialog's result in
     * onActivityResult clears the flag and runs it.
     */
    private boolean _DialogIsOpen;
    private boolean _FirstDrinkDialogIsOpen;
    private RecoveryCountDownTimer _RecoveryTimeCountDown;

    private RealmResults<Symptom> _Symptoms;
    public static final float PERCENT_FROM_TOTAL_WIDTH = 10.0f;
    public static final int START_ANGLE = 270;
    public final static int COMPLETE_CIRCLE_ANGLE = 360;
    public static final float STEP_SIZE = 0.5f;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_user_condition;
    }

    @Override
    protected void initialize() {
        _Activity = getActivity();
        _Context = _Activity.getApplicationContext();
        getSymptoms();
        getMinYellowAndRedPercentage();
    }

    @Override
    protected void loadUIElements() {
        View view = getView();
        if (view != null)
        {
            _Pager = view.findViewById(R.id.pager);
            _TitleIndicator = view.findViewById(R.id.indicator);
            _AddDrinkButton = view.findViewById(R.id.buttonAddDrink);
            _AlcoholPercentageLabelTextView = view.findViewById(R.id.textViewAlcoholPercentageLabel);
            _AlcoholPercentageTextView = view.findViewById(R.id.textViewAlcoholPercentage);
            _RecoveryTimeLabelTextView = view.findViewById(R.id.textViewRecoveryTimeLabel);
            _RecoveryTimeTextView = view.findViewById(R.id.textViewRecoveryTime);
            _CircleDisplayProgress = view.findViewById(R.id.circleDisplay);
        }
    }

    @Override
    protected void setUIElementsFont() {
        AssetManager _AssetsManager = _Activity.getAssets();
        Typeface _RegularFont = CommonFunctions.applicationRegularFont(_AssetsManager);
        Typeface _BlackFont = CommonFunctions.applicationBlackFont(_AssetsManager);
        Typeface _BoldFont = CommonFunctions.applicationBoldFont(_AssetsManager);

        _AddDrinkButton.setTypeface(_BoldFont);
        _AlcoholPercentageLabelTextView.setTypeface(_RegularFont);
        _AlcoholPercentageTextView.setTypeface(_BlackFont);
        _RecoveryTimeLabelTextView.setTypeface(_RegularFont);
        _RecoveryTimeTextView.setTypeface(_BlackFont);
    }

    @Override
    protected void setButtonsActions() {
        _AddDrinkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAddDrinkActivity();
            }
        });

    }

    /**
     * The countdown is replaced by an inert timer before leaving; onStart starts a new one from
     * the stored recovery time when the fragment comes back.
     */
    public void startAddDrinkActivity(){
        if (_PersonDrinks < UserConditionFragment.MAX_DRINKS_ALLOW_QUANTITY)
        {
            startActivityForResult(new Intent(_Context, AddDrinkActivity.class), CommonConstants.ADD_DRINK_REQUEST_CODE);
            stopRecoveryCountDown();
        }
        else
        {
            CommonFunctions.showInformationSnackBar(_Context, getView(), MAX_DRINKS_ALLOW_MESSAGE, MAX_DRINKS_ALLOW_BUTTON);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Falls back to the activity's application context when _Context has not been set yet.
        if (_Context == null) { _Context = getActivity().getApplicationContext(); }
        long _RecoveryTime = PersonInteractor.getInstance(_Context).getRecoveryTime();
        startRecoveryCountDown(_RecoveryTime);

        // Must run before the circle is animated, because it sets _PersonDrinks, which
        // calculateFinalAngle uses.
        getUserStatus();

        // Reset on every start, so the full 5000 ms animation from a full circle plays unless a
        // drink was just added.
        _UserConditionCurrentStatus = UserConditionStatus.none;
        if (_UserConditionAddDrink) {
            _UserConditionCurrentStatus = UserConditionStatus.addDrink;
            _UserConditionAddDrink = false;
        }

        // With a dialog showing, the animation waits for that dialog's result code in
        // onActivityResult.
        if (!_DialogIsOpen && !_FirstDrinkDialogIsOpen) {
            initializeCircleDisplayProgress();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the fresh countdown that onStart creates on each start.
        stopRecoveryCountDown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CommonConstants.ADD_DRINK_REQUEST_CODE:
                // Both checks still see the counts from before this drink, because _PersonDrinks
                // and _PersonAlcoholPercentage are refreshed only in getUserStatus. A count of 0
                // here therefore means this was the first drink.
                if (resultCode == Activity.RESULT_OK) {
                    _UserConditionAddDrink = true;
                    verifyFirstDrink();
                    verifyDriveCondition();
                }
                break;
            // Each dialog result clears its own flag and runs the circle animation that onStart
            // skipped.
            case DONT_DRIVE_DIALOG_REQUEST_CODE:
                _DialogIsOpen = false;
                initializeCircleDisplayProgress();
                break;
            case FIRST_DRINK_DIALOG_REQUEST_CODE:
                _FirstDrinkDialogIsOpen = false;
                initializeCircleDisplayProgress();
                break;
        }
    }

    /**
     * For addDrink or removeDrink, the previous angle is drawn without animation first, so the
     * animation visibly moves from the old drink count to the new one.
     */
    private void initializeCircleDisplayProgress(){
        if (_UserConditionCurrentStatus != UserConditionStatus.none)
        {
            showPreviousDisplayProgressValue();
        }
        animateCurrentDisplayProgressValue();
    }

    /**
     * Shared settings, reapplied before both the static draw and the animated draw.
     */
    private void setUpCircleDisplayProgress(){
        _CircleDisplayProgress.setVisibility(View.VISIBLE);
        _CircleDisplayProgress.setStartAngle(START_ANGLE);
        _CircleDisplayProgress.setDimAlpha(1);
        _CircleDisplayProgress.setColor(_Activity.getResources().getColor(R.color.app_background_dark_color));
        _CircleDisplayProgress.setValueWidthPercent(PERCENT_FROM_TOTAL_WIDTH);
        _CircleDisplayProgress.setDrawText(false);
        _CircleDisplayProgress.setDrawInnerCircle(true);
        _CircleDisplayProgress.setFormatDigits(1);
        _CircleDisplayProgress.setTouchEnabled(false);
        _CircleDisplayProgress.setStepSize(STEP_SIZE);
    }

    /**
     * addDrink draws the angle for one drink fewer and removeDrink for one more;
     * resetCircleDisplay also uses removeDrink. The value is fixed at 100 of 100 and is not
     * animated.
     */
    private void showPreviousDisplayProgressValue(){
        setUpCircleDisplayProgress();
        float _FutureAngle;
        if (_UserConditionCurrentStatus == UserConditionStatus.addDrink)
        {
            _FutureAngle = calculateFinalAngle(_PersonDrinks-1);
        }
        else
        {
            _FutureAngle = calculateFinalAngle(_PersonDrinks+1);
        }
        _CircleDisplayProgress.setEndAngle(_FutureAngle);
        _CircleDisplayProgress.showValue(INIT_ANGLE_PERCENTAGE, TOTAL_ANGLE_PERCENTAGE, false);
    }

    /**
     * The end angle always comes from the current count. For addDrink with 3 drinks, the value is
     * 100 - 2 * 10 = 80. For removeDrink with 0 drinks, it is 100 - 1 * 10 = 90. Above 10 drinks,
     * both cases show 0.
     */
    private void animateCurrentDisplayProgressValue(){
        setUpCircleDisplayProgress();
        float _FutureAngle = calculateFinalAngle(_PersonDrinks);
        _CircleDisplayProgress.setEndAngle(_FutureAngle);
        float _ValueByTotalPercentage;
        switch (_UserConditionCurrentStatus) {
            case none:
                _CircleDisplayProgress.setAnimDuration(PROGRESS_BAR_ANIMATION_MILLISECONDS);
                _CircleDisplayProgress.showValue(INIT_ANGLE_PERCENTAGE, TOTAL_ANGLE_PERCENTAGE, true);
                break;
            case addDrink:
                _CircleDisplayProgress.setAnimDuration(PROGRESS_BAR_SMALL_CHANGE_ANIMATION_MILLISECONDS);
                if (_PersonDrinks <= MAX_DRINKS_QUANTITY)
                {
                    _ValueByTotalPercentage = TOTAL_ANGLE_PERCENTAGE - ((_PersonDrinks-1) * 10);
                    _CircleDisplayProgress.showValue(_ValueByTotalPercentage, TOTAL_ANGLE_PERCENTAGE, true);
                }
                else
                {
                    _CircleDisplayProgress.showValue(0.0f, TOTAL_ANGLE_PERCENTAGE, true);
                }
                break;
            case removeDrink:
                _CircleDisplayProgress.setAnimDuration(PROGRESS_BAR_SMALL_CHANGE_ANIMATION_MILLISECONDS);
                if (_PersonDrinks <= MAX_DRINKS_QUANTITY)
                {
                    _ValueByTotalPercentage = TOTAL_ANGLE_PERCENTAGE - ((_PersonDrinks+1) * 10);
                    _CircleDisplayProgress.showValue(_ValueByTotalPercentage, TOTAL_ANGLE_PERCENTAGE, true);
                }
                else
                {
                    _CircleDisplayProgress.showValue(0.0f, TOTAL_ANGLE_PERCENTAGE, true);
                }
                break;
        }
    }

    /**
     * Marks the change as removeDrink, so the circle first shows one more drink and then animates
     * to the current count. Used on the hourly refresh and when the countdown finishes.
     */
    private void resetCircleDisplay(){
        _UserConditionCurrentStatus = UserConditionStatus.removeDrink;
        initializeCircleDisplayProgress();
    }

    /**
     * Worked values: 0 drinks gives 360; 4 drinks gives 360 - 36 * 4 = 216; 11 drinks gives 0,
     * because counts above MAX_DRINKS_QUANTITY return early.
     */
    private float calculateFinalAngle(int currentDrinks){

        if (currentDrinks == 0){ return COMPLETE_CIRCLE_ANGLE; }

        if (currentDrinks > MAX_DRINKS_QUANTITY) { return 0; }

        float _ResultAngle = progressAngleByMaxValue(currentDrinks, COMPLETE_CIRCLE_ANGLE, MAX_DRINKS_QUANTITY);
        return (COMPLETE_CIRCLE_ANGLE - _ResultAngle);
    }

    /**
     * The integer division runs before the multiplication; 360 / 10 = 36 is exact, but a divisor
     * that does not split 360 evenly would drop the remainder.
     */
    private float progressAngleByMaxValue(int currentDrinks, int totalCircleAngle, int maxDrinksByCircle){
        return (totalCircleAngle / maxDrinksByCircle) * currentDrinks;
    }

    /**
     * Reads the first stored person and derives the percentage and drink count from it, then
     * refreshes the label and the symptom pages.
     */
    public void getUserStatus() {

        RealmResults<Person> _Persons = PersonInteractor.getInstance(_Context).getAllPersons();
        Person _Person = _Persons.first();

        PersonInteractor.getInstance(_Context).getRecoveryTime();

        _PersonAlcoholPercentage =
                AlcoholPercentageInteractor.getInstance(_Context).getPersonAlcoholPercentage(_Person);

        // Runs on every onStart and hourly refresh, so the dialog can reappear while the
        // percentage stays at or above the limit; _DialogIsOpen keeps it from opening twice at
        // once.
        verifyDriveCondition();

        _PersonDrinks = AlcoholPercentageInteractor.getInstance(_Context).getPersonDrinks(_Person);

        updatePersonAlcoholPercentageTextView();
    }

    private void verifyDriveCondition(){
        if (DONT_DRIVE_ALCOHOL_PERCENTAGE <= _PersonAlcoholPercentage) { showDontDriveDialog(); }
    }

    private void startRecoveryCountDown(long totalTime){

        // Ticks once per ONE_SECOND_IN_MILLISECONDS interval; onTick updates the label and
        // onFinish clears the drinks.
        _RecoveryTimeCountDown = new RecoveryCountDownTimer(totalTime, CommonConstants.ONE_SECOND_IN_MILLISECONDS , false);

        _RecoveryTimeCountDown.start();
    }

    /**
     * For 3725 seconds' worth of milliseconds: seconds = 3725 % 60 = 5, minutes = 62 % 60 = 2,
     * hours = 1, which gives "01:02:05". Hours are not wrapped, and %02d only sets a minimum
     * width, so 100 hours prints three digits.
     */
    private String convertMillisecondsToHourMinuteSecondFormat(long milliseconds){
        int seconds = (int) (milliseconds / CommonConstants.ONE_SECOND_IN_MILLISECONDS) % SECONDS_PER_MINUTE ;
        int minutes = (int) ((milliseconds / (CommonConstants.ONE_SECOND_IN_MILLISECONDS*SECONDS_PER_MINUTE)) % MINUTES_PER_HOUR);
        int hours   = (int) ((milliseconds / (CommonConstants.ONE_SECOND_IN_MILLISECONDS*SECONDS_PER_MINUTE*MINUTES_PER_HOUR)));

        return formatIntegerWithTwoDigits(hours) + COLON_SYMBOL +
                formatIntegerWithTwoDigits(minutes) + COLON_SYMBOL +
                formatIntegerWithTwoDigits(seconds);
    }

    private String formatIntegerWithTwoDigits(int number){
        return String.format(TWO_DIGITS_FORMAT, number);
    }

    /**
     * Rounds to two decimals, so 0.456 becomes "0.46"; String.format uses the default locale, so
     * the decimal separator follows it.
     */
    private String formatFloatWithTwoDecimals(float number){
        return String.format(TWO_DECIMAL_FORMAT, number);
    }

    private void updatePersonAlcoholPercentageTextView(){
        int _AlcoholPercentageTextViewColor;
        _AlcoholPercentageTextView.setText(formatFloatWithTwoDecimals(_PersonAlcoholPercentage) + PERCENTAGE_SYMBOL);
        _AlcoholPercentageTextViewColor = alcoholPercentageTextViewColor(_PersonAlcoholPercentage);
        _AlcoholPercentageTextView.setTextColor(getResources().getColor(
                _AlcoholPercentageTextViewColor));

        // The first call creates the adapter and attaches the indicator. Later calls reload the
        // symptoms, rebuild the pages with the new percentage, and set the adapter again so the
        // pager picks up the replaced fragments.
        if (_PagerAdapter == null)
        {
            _PagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
            _Pager.setAdapter(_PagerAdapter);
            _TitleIndicator.setViewPager(_Pager);
        }
        else
        {
            getSymptoms();
            ((ScreenSlidePagerAdapter)_PagerAdapter).createScreenSlidesPages();
            _PagerAdapter.notifyDataSetChanged();
            _Pager.setAdapter(_PagerAdapter);
        }
    }

    /**
     * Below the yellow threshold the color is green, below the red threshold it is yellow, and
     * otherwise red; a value equal to a threshold gets the higher color.
     */
    private int alcoholPercentageTextViewColor(float percentage){
        return (percentage < _MinYellowAlcoholPercentage ?
                R.color.app_green_color :
                (percentage < _MinRedAlcoholPercentage ? R.color.app_yellow_color : R.color.app_red_color));
    }

    /**
     * Cancels the running timer and puts a zero-length timer with reset = true in its place. Its
     * onFinish only cancels it, so the drinks are not cleared.
     */
    private void stopRecoveryCountDown(){
        if (_RecoveryTimeCountDown != null) {
            _RecoveryTimeCountDown.cancel();
            _RecoveryTimeCountDown = new RecoveryCountDownTimer(0, 0, true);
            _RecoveryTimeCountDown.start();
        }
    }

    /**
     * _Reset separates the placeholder timer made in stopRecoveryCountDown from a real countdown,
     * whose onFinish clears the drinks.
     */
    private class RecoveryCountDownTimer extends CountDownTimer{
        private boolean _Reset = false;

        public RecoveryCountDownTimer(long millisInFuture, long countDownInterval, boolean reset) {
            super(millisInFuture, countDownInterval);
            _Reset = reset;
        }

        /**
         * The work runs on a new thread, and every view change is posted back through
         * runOnUiThread.
         */
        @Override
        public void onTick(final long millisUntilFinished) {
            Thread t = new Thread(new Runnable(){
                @Override
                public void run()
                {
                    // With H whole hours left (at least 1), the remaining time is taken modulo H
                    // hours. It drops under one second only just above exactly H hours, or in the
                    // last second when under an hour. At 2h30m left, H = 2 and the remainder is 30
                    // minutes, so no refresh happens.
                    long _HoursLapse = millisUntilFinished / (3600*CommonConstants.ONE_SECOND_IN_MILLISECONDS);
                    if (_HoursLapse == 0 ) { _HoursLapse = 1; }
                    // Refresh the user status when an hour boundary is crossed
                    long _MillisecondsActualHour = millisUntilFinished % (3600 * CommonConstants.ONE_SECOND_IN_MILLISECONDS * _HoursLapse);
                    if(_MillisecondsActualHour < CommonConstants.ONE_SECOND_IN_MILLISECONDS) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                getUserStatus();
                                resetCircleDisplay();
                            }
                        });
                    }
                    getActivity().runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            _RecoveryTimeTextView.setText(convertMillisecondsToHourMinuteSecondFormat(millisUntilFinished));
                        }
                    });
                }
            });
            t.start();
        }

        /**
         * The placeholder timer only cancels. A real countdown zeroes the label, clears the stored
         * drinks, zeroes the local counts, and refreshes the text and the circle.
         */
        @Override
        public void onFinish() {
            if (_Reset)
            {
                cancel();
            }
            else
            {
                _RecoveryTimeTextView.setText(convertMillisecondsToHourMinuteSecondFormat(0));
                PersonInteractor.getInstance(_Context).cleanDrinksPerPerson();
                _PersonAlcoholPercentage = 0f;
                _PersonDrinks = 0;
                updatePersonAlcoholPercentageTextView();
                resetCircleDisplay();
                cancel();
            }
        }
    }

    /**
     * Builds pages of up to SYMPTOMS_PER_PAGE symptoms each, with the current percentage, and
     * keeps one list that is rebuilt in place.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<ScreenSlidePageFragment> _SlidePages;

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            createScreenSlidesPages();
        }

        @Override
        public Fragment getItem(int position) {
            return _SlidePages.get(position);
        }

        @Override
        public int getCount() {
            // Derived from _Symptoms, so the page count follows each getSymptoms reload; no
            // symptoms gives 0 pages.
            return (int)Math.ceil(_Symptoms.size() / SYMPTOMS_PER_PAGE);
        }

        /**
         * With 7 symptoms, the pages hold indexes 0-2, 3-5 and 6, and the inner loop breaks once
         * the index passes the last symptom.
         */
        public void createScreenSlidesPages(){
            if (_SlidePages == null)
            {
                _SlidePages = new ArrayList<>();
            }
            ScreenSlidePageFragment _ScreenSlidePageFragment;
            int _Counter = 0;
            int _PageCount = getCount();
            for (int index = 0; index < _PageCount; index++)
            {
                _ScreenSlidePageFragment = new ScreenSlidePageFragment();
                for (int symptomIndex = 0; symptomIndex < SYMPTOMS_PER_PAGE; symptomIndex++)
                {
                    _Counter = (index * (int)SYMPTOMS_PER_PAGE) + symptomIndex;
                    if (_Counter >= _Symptoms.size()) { break; }
                    _ScreenSlidePageFragment.addSymptom(_Symptoms.get(_Counter));
                }
                _ScreenSlidePageFragment.setPersonAlcoholPercentage(_PersonAlcoholPercentage);
                // Existing slots are overwritten rather than cleared; if the page count shrinks,
                // the older entries stay in the list but fall beyond getCount.
                if (index < _SlidePages.size())
                {
                    _SlidePages.set(index, _ScreenSlidePageFragment);
                }
                else
                {
                    _SlidePages.add(_ScreenSlidePageFragment);
                }

            }
        }
    }

    /**
     * The target fragment sends the dialog's result to onActivityResult under
     * DONT_DRIVE_DIALOG_REQUEST_CODE, which clears _DialogIsOpen.
     */
    private void showDontDriveDialog(){
        if (!_DialogIsOpen) {
            DontDriveDialogFragment _DontDriveDialogFragment = new DontDriveDialogFragment();
            _DontDriveDialogFragment.setTargetFragment(UserConditionFragment.this, DONT_DRIVE_DIALOG_REQUEST_CODE);
            _DontDriveDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme);
            _DontDriveDialogFragment.show(getFragmentManager(), DontDriveDialogFragment.class.getName());
            _DialogIsOpen = true;
        }
    }

    /**
     * Called in initialize and before each page rebuild, so the pages reflect the currently stored
     * symptoms.
     */
    private void getSymptoms(){
        _Symptoms = SymptomInteractor.getInstance(_Context).getAllSymptom();
    }

    public void getMinYellowAndRedPercentage(){
        _MinYellowAlcoholPercentage =
                SymptomInteractor.getInstance(_Context).getMinYellowPercentage();
        _MinRedAlcoholPercentage =
                SymptomInteractor.getInstance(_Context).getMinRedPercentage();
    }

    /**
     * Relies on _PersonDrinks still holding the count from before the drink just added; the
     * dialog's result, under FIRST_DRINK_DIALOG_REQUEST_CODE, clears _FirstDrinkDialogIsOpen.
     */
    public void verifyFirstDrink(){
        if (_PersonDrinks == 0){
            FirstDrinkDialogFragment _firstDrinkDialogFragment = new FirstDrinkDialogFragment();
            _firstDrinkDialogFragment.setTargetFragment(UserConditionFragment.this, FIRST_DRINK_DIALOG_REQUEST_CODE);
            _firstDrinkDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme);
            _firstDrinkDialogFragment.show(getFragmentManager(), FirstDrinkDialogFragment.class.getName());
            _FirstDrinkDialogIsOpen = true;
        }
    }
}
