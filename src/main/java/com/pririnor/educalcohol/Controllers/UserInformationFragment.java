/*
 * Lets the user pick a gender and set a body weight, then saves that pair as the app's single
 * person record and moves on to the user condition screen. On creation it decides the route: on
 * first launch it copies the bundled database and loads each gender's weight limits, it skips
 * straight ahead when a person is already stored, or it loads the limits and shows this screen.
 * The weight buttons step the value by 1 per tap, or by 5 every 500 ms while held, and every
 * change is clamped to the selected gender's range by updateWeightTextField. Database work is
 * handed to a RealmAccessThread through posts on _FillDBHandler, and results come back to the UI
 * thread to update views.
 */
package com.pririnor.educalcohol.Controllers;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririnor.educalcohol.Base.BaseFragment;
import com.pririnor.educalcohol.Commons.CommonConstants;
import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.FillDB.FillDB;
import com.pririnor.educalcohol.Model.Gender;
import com.pririnor.educalcohol.Model.Person;
import com.pririnor.educalcohol.Model.Weight;
import com.pririnor.educalcohol.ModelInteractors.GenderInteractor;
import com.pririnor.educalcohol.ModelInteractors.PersonInteractor;
import com.pririnor.educalcohol.ModelInteractors.WeightInteractor;
import com.pririnor.educalcohol.R;

import io.realm.RealmResults;

/**
 * Screen hooks such as initialize, loadUIElements, setUIElementsFont and setButtonsActions
 * override BaseFragment methods and fill the view fields below, which the click handlers then use.
 */
public class UserInformationFragment extends BaseFragment {

    private Button _AcceptButton;
    private ProgressBar _ProgressBar;

    private TextView _GenderInstructionsTextView;
    private TextView _WeigthInstructionsTextView;

    private ImageButton _MaleGenderImageButton;
    private ImageButton _FemaleGenderImageButton;

    private TextView _MaleGenderTextView;
    private TextView _FemaleGenderTextView;

    private TextView _WeigthTextView;

    private ImageButton _ReduceWeightImageButton;
    private ImageButton _AddWeightImageButton;

    private RelativeLayout _MaleGenderRelativeLayout;
    private RelativeLayout _FemaleGenderRelativeLayout;

    /**
     * Weight limits per gender, read from the database by loadWeigthsForSelectedGender; they stay
     * 0 until that load runs.
     */
    private int _MaleMaxWeightValue;
    private int _MaleMinWeightValue;

    private int _FemaleMaxWeightValue;
    private int _FemaleMinWeightValue;

    /**
     * The weight the user has chosen and the value saved by savePersonInformation;
     * updateWeightTextField only assigns it when the new value lies in range.
     */
    private int _CurrentWeightValue;

    /**
     * Posts the repeating WeightTextFieldUpdater steps while a weight button is held; the two
     * flags below keep the repeat going until a touch-up or cancel clears them.
     */
    private Handler _RepeatUpdateHandler;
    private boolean _AutoIncrement;
    private boolean _AutoDecrement;

    /**
     * The weight button shown greyed out most recently, so enableWeightControl knows which one to
     * restore; null until a limit is first reached.
     */
    private WeightOperation _DisableOperation;

    /**
     * Starts as male, and changeMaleImage or changeFemaleImage switches it; getMaxWeightValue and
     * getMinWeightValue read it to choose which pair of limits applies.
     */
    private GenderNames _SelectedGender = GenderNames.male;
    private RealmAccessThread _RealmAccessThread;
    /**
     * Created in verifyFirstTimeAppRunning on the thread running onCreateView, so its posts run
     * later on that thread's queue, after the current callback returns.
     */
    private Handler _FillDBHandler;

    /**
     * Set by loadPersonInformation when a stored person is found; it decides whether Accept asks
     * for confirmation first.
     */
    private boolean _PersonExists;

    /**
     * Request code that identifies the change user information dialog.
     */
    private static final short CHANGE_USER_INFO_DIALOG_REQUEST_CODE = 12670;

    /**
     * Gender names used as keys when looking up Gender records and when comparing a stored
     * person's gender.
     */
    private static final String FEMALE_GENDER_NAME = "F";
    private static final String MALE_GENDER_NAME = "M";

    /**
     * Weight steps: 5 for each repeat while a button is held, 1 for a tap; LONG_PRESS_DELAY is the
     * gap in milliseconds between repeats.
     */
    private static final int LONG_PRESS_QUANTITY_CHANGE = 5;
    private static final int SHORT_PRESS_QUANTITY_CHANGE = 1;
    private static final int LONG_PRESS_DELAY = 500;
    /**
     * Weight set whenever a gender is picked and used when no person is stored.
     */
    private static final int DEFAULT_WEIGHT = 50;
    private static final String SAVE_ERROR_MESSAGE = "Ha ocurrido un error al guardar su información";
    private static final String SAVE_ERROR_BUTTON = "Ok";

    /**
     * The routing check runs before the view is built, so any runnables it posts run only after
     * onCreateView returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        verifyFirstTimeAppRunning();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Receives the result of the confirmation dialog that has this fragment as its target; only
     * RESULT_OK for that request code leads to a save, and any other result leaves the data as it
     * was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHANGE_USER_INFO_DIALOG_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    savePersonInformationTask();
                }
                break;
        }
    }

    /**
     * Button-hold state starts cleared, so no repeat runs until a long press sets a flag.
     */
    @Override
    protected void initialize() {
        _RepeatUpdateHandler = new Handler();
        _AutoIncrement = false;
        _AutoDecrement = false;
    }

    @Override
    protected int getLayoutResourceId() { return R.layout.fragment_user_information; }

    /**
     * Looks up every widget in the inflated view; when getView() returns null, nothing is assigned
     * and the fields keep their previous values.
     */
    @Override
    protected void loadUIElements() {
        View view = getView();
        if (view != null){
            _MaleGenderImageButton = view.findViewById(R.id.imageButtonMaleGender);
            _FemaleGenderImageButton = view.findViewById(R.id.imageButtonFemaleGender);

            _MaleGenderRelativeLayout = view.findViewById(R.id.relativeLayoutMaleGender);
            _FemaleGenderRelativeLayout = view.findViewById(R.id.relativeLayoutFemaleGender);

            _ReduceWeightImageButton = view.findViewById(R.id.imageButtonReduceWeight);
            _AddWeightImageButton = view.findViewById(R.id.imageButtonAddWeight);
            _WeigthTextView = view.findViewById(R.id.textViewWeight);

            _MaleGenderTextView = view.findViewById(R.id.textViewMaleGender);
            _FemaleGenderTextView = view.findViewById(R.id.textViewFemaleGender);

            _GenderInstructionsTextView = view.findViewById(R.id.textViewGenderInstructionText);
            _WeigthInstructionsTextView = view.findViewById(R.id.textViewWeightInstructionsText);

            _AcceptButton = view.findViewById(R.id.buttonAccept);
            _ProgressBar = getView().findViewById(R.id.progressBar);
        }
    }

    /**
     * Accept uses the bold font, while the gender labels and instruction texts use the regular
     * one.
     */
    @Override
    protected void setUIElementsFont() {
        AssetManager assetManager = getActivity().getAssets();
        Typeface regularTypeface = CommonFunctions.applicationRegularFont(assetManager);

        _AcceptButton.setTypeface(CommonFunctions.applicationBoldFont(assetManager));

        _MaleGenderTextView.setTypeface(regularTypeface);
        _FemaleGenderTextView.setTypeface(regularTypeface);

        _GenderInstructionsTextView.setTypeface(regularTypeface);
        _WeigthInstructionsTextView.setTypeface(regularTypeface);
    }

    @Override
    protected void setButtonsActions() {
        // <editor-fold desc="Set the buttons and elements actions">
        _ReduceWeightImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reduceWeight();
                    }
                });

        // Returning true from the long-click handler consumes the press, so the tap handler does
        // not also fire when the finger lifts.
        _ReduceWeightImageButton.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return longPressReduceWeight();
                    }
                });

        // The touch handler returns false so the button still does its own click and long-click
        // handling; it only watches for the finger leaving.
        _ReduceWeightImageButton.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return touchHanldeReduceWeight(event);
                    }
                });

        _AddWeightImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addWeight();
                    }
                });

        _AddWeightImageButton.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return longPressAddWeight();
                    }
                });

        _AddWeightImageButton.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return touchHanldeAddWeight(event);
                    }
                });

        _MaleGenderImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressMaleButton();
                    }
                });

        _FemaleGenderImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressFemaleButton();
                    }
                });

        // Tapping the whole gender area works the same as tapping its icon.
        _MaleGenderRelativeLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressMaleButton();
                    }
                });

        _FemaleGenderRelativeLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pressFemaleButton();
                    }
                });

        // Accept goes through openChangeUserInfoDialog, which either asks for confirmation or
        // saves at once.
        _AcceptButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openChangeUserInfoDialog();
                    }
                });
        // </editor-fold>
    }

    /**
     * Posted rather than called, so the stored person is read after the runnables posted during
     * onCreateView have run from the same queue.
     */
    @Override
    public void onStart() {
        super.onStart();
        _FillDBHandler.post(new Runnable() {
            @Override
            public void run() {
                loadPersonInformation();
            }
        });
    }

    /**
     * Returns the upper limit for the current gender; _SelectedGender only ever holds one of the
     * two enum values, so one case always matches.
     */
    public int getMaxWeightValue() {
        int maxWeight = 0;

        switch (_SelectedGender) {
            case male:
                maxWeight = _MaleMaxWeightValue;
                break;
            case female:
                maxWeight = _FemaleMaxWeightValue;
                break;
        }

        return maxWeight;
    }

    /**
     * Returns the lower limit for the current gender, chosen the same way as the upper one.
     */
    public int getMinWeightValue() {
        int minWeight = 0;

        switch (_SelectedGender) {
            case male:
                minWeight = _MaleMinWeightValue;
                break;
            case female:
                minWeight = _FemaleMinWeightValue;
                break;
        }

        return minWeight;
    }

    /**
     * Copies the bundled realm file into place, making up to three attempts; the first non-null
     * result marks the database as filled in preferences and returns.
     */
    private void fillDataBaseInformation() {
        //<editor-fold desc="Fill Data Base Information">
        String errorInDataBaseMessage = "Ha ocurrido un error con el espacio para los datos de la aplicación, por favor intento de nuevo";
        String errorInDataBaseButtonText = "Ok";
        String default_realm = "default.realm";

        FillDB fillDB = new FillDB(getActivity().getBaseContext());

        int tryQuantity = 0;

        while (tryQuantity < 3) {
            // A non-null return from copyBundledRealmFile counts as success; a null return leads
            // to another attempt until the count reaches 3.
            if(fillDB.copyBundledRealmFile(getResources().openRawResource(R.raw.default_realm),default_realm) != null) {
                insertBoolInSharedPreferrences(getString(R.string.database_inserts),true);
                return;
            }
            tryQuantity++;
        }

        // After three failed attempts, the error snackbar is posted to the UI thread because this
        // method is run by FillDBRunnable on the realm thread; the flag stays unset, so the next
        // launch tries the copy again.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
        CommonFunctions.showInformationSnackBar(
                getActivity().getBaseContext(),
                getView(), errorInDataBaseMessage,
                errorInDataBaseButtonText);
            }
        });
        //</editor-fold>
    }

    /**
     * Writes to the activity's own preferences file; apply() stores the change in memory at once
     * and writes it to disk in the background.
     */
    private void insertBoolInSharedPreferrences(String tag, boolean value){
        //<editor-fold desc="Insert Bool in Shared Preference">
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(tag, value);
        editor.apply();
        //</editor-fold>
    }

    /**
     * Same pattern as the boolean writer; used to remember the last weight the user chose.
     */
    private void insertIntInSharedPreferrences(String tag, int value){
        //<editor-fold desc="Insert Int in Shared Preference">
        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(tag,value);
        editor.apply();
        //</editor-fold>
    }

    /**
     * Fills both gender's min and max fields, so switching gender later needs no database read.
     */
    private void loadWeigthForGenders(){
        //<editor-fold desc="Load Weight For Each Gender">
        loadWeigthsForSelectedGender(GenderNames.male);
        loadWeigthsForSelectedGender(GenderNames.female);
        //</editor-fold>
    }

    /**
     * Sets up the handler and starts the realm thread, then takes one of four routes: first
     * launch, an explicit request for this view, a person already stored, or no person yet.
     */
    private void verifyFirstTimeAppRunning() {
        //<editor-fold desc="Verify First Time App Running">
        _FillDBHandler = new Handler();
        _RealmAccessThread = new RealmAccessThread();
        _RealmAccessThread.start();

        SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        // Only the presence of the key is checked, not its value; it is written only after a
        // successful copy, so a failed first run is treated as a first launch again.
        if(!sharedPreferences.contains(getString(R.string.database_inserts)))
        {
            _FillDBHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The copy and limit loading run as one task, so the limits are read only
                    // after the database file is in place.
                    _RealmAccessThread.executeRealmTask(new FillDBRunnable());
                }
            });
        } else if (getActivity().getIntent().getBooleanExtra(CommonConstants.OPEN_GENERAL_INFORMATION_VIEW, false)) {
            // The host activity asked to show this view, so it stays open to edit the person even
            // if one exists.
            _FillDBHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadWeightAndUpdateView();
                }
            });
        } else if (PersonInteractor.getInstance(getActivity().getBaseContext()).getAllPersons().size() > 0) {
            // A person is already saved and this view was not requested, so the user goes straight
            // to the condition screen and this activity is finished.
            openUserConditionActivity();
        } else {
            _FillDBHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadWeightAndUpdateView();
                }
            });
        }
        //</editor-fold>
    }

    /**
     * Wrapper that runs loadWeigthForGenders.
     */
    private void loadWeightAndUpdateView() {
        //<editor-fold desc="Load Weight and update View">
        loadWeigthForGenders();
        //</editor-fold>
    }

    /**
     * With a stored person, a confirmation dialog is shown first, and its answer returns through
     * onActivityResult with CHANGE_USER_INFO_DIALOG_REQUEST_CODE; with no person, the save starts
     * right away.
     */
    private void openChangeUserInfoDialog() {
        //<editor-fold desc="Open Change User Information Dialog">
        if (_PersonExists) {
            ChangeUserInformationDialogFragment changeUserInformationDialogFragment = new ChangeUserInformationDialogFragment();
            changeUserInformationDialogFragment.setTargetFragment(this, CHANGE_USER_INFO_DIALOG_REQUEST_CODE);
            changeUserInformationDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme);
            changeUserInformationDialogFragment.show(getFragmentManager(), ChangeUserInformationDialogFragment.class.getName());
        } else {
            savePersonInformationTask();
        }
        //</editor-fold>
    }

    /**
     * Shows the progress bar, then queues the save on the realm thread followed by closeDBContext;
     * the bar is hidden again only on the failure path.
     */
    public void savePersonInformationTask(){
        //<editor-fold desc="Save Person Information Task">
        _ProgressBar.setVisibility(View.VISIBLE);
        _FillDBHandler.post(new Runnable() {
            @Override
            public void run() {
                _RealmAccessThread.executeRealmTask(new SaveUserInformationRunnable());
                _RealmAccessThread.closeDBContext();
            }
        });
        //</editor-fold>
    }

    /**
     * Replaces the stored person: it looks up the Weight and Gender records for the current
     * choices, deletes the existing person, then inserts one new person.
     */
    private void savePersonInformation()
    {
        //<editor-fold desc="Save Person Information">
        Context context = getActivity().getApplicationContext();

        Weight inputWeight = WeightInteractor.getInstance(context).getWeightFromInput(_CurrentWeightValue);
        // The raw chosen weight is also kept in preferences; loadPersonInformation prefers it over
        // the stored Weight record's value.
        insertIntInSharedPreferrences(getString(R.string.input_weight), _CurrentWeightValue);
        // The placeholder Gender is replaced in both switch cases, since _SelectedGender is always
        // male or female.
        Gender inputGender = new Gender();

        switch (_SelectedGender) {
            case male:
                inputGender = GenderInteractor.getInstance(context).getGender(MALE_GENDER_NAME);
                break;
            case female:
                inputGender = GenderInteractor.getInstance(context).getGender(FEMALE_GENDER_NAME);
                break;
        }

        PersonInteractor personInteractor = PersonInteractor.getInstance(context);
        // Deleting first keeps at most one person stored, and loadPersonInformation reads only the
        // first one.
        personInteractor.deletePerson();
        personInteractor.insertPerson(inputGender, inputWeight);
        //</editor-fold>
    }

    /**
     * For Reduce Weight short button press
     */
    private void reduceWeight() {
        //<editor-fold desc="Short Press Reduce Weight Button">
        shortChangeForWeight(WeightOperation.subtraction);
        //</editor-fold>
    }

    /**
     * For Add Weight short button press
     */
    private void addWeight() {
        //<editor-fold desc="Short Press Add Weight Button">
        shortChangeForWeight(WeightOperation.add);
        //</editor-fold>
    }

    /**
     * Long Press Handle for reduce weight button
     * @return Custom Method, always return true
     */
    private boolean longPressReduceWeight() {
        //<editor-fold desc="Long Press Handle for Reduce Weight Button">
        _AutoDecrement = true;
        // Starts the repeat loop; each WeightTextFieldUpdater posts the next step while
        // _AutoDecrement stays true.
        _RepeatUpdateHandler.post(new WeightTextFieldUpdater());
        return true;
        //</editor-fold>
    }

    /**
     * Long Press Handle for add weight button
     * @return Custom Method, always return true
     */
    private boolean longPressAddWeight() {
        //<editor-fold desc="Long Press Handle for Add Weight Button">
        _AutoIncrement = true;
        // Same as the reduce case, driven by _AutoIncrement instead.
        _RepeatUpdateHandler.post(new WeightTextFieldUpdater());
        return true;
        //</editor-fold>
    }

    /**
     * Clears the decrement flag on finger up or cancel, so the running WeightTextFieldUpdater
     * stops posting new steps; any other action leaves the flag as it is.
     */
    private boolean touchHanldeReduceWeight(MotionEvent event) {
        //<editor-fold desc="Handling Reduce Weight Button on touch event">
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && _AutoDecrement) {
            _AutoDecrement = false;
        }
        // False lets the button go on to its normal click and long-click handling.
        return false;
        //</editor-fold>
    }

    /**
     * Mirror of the reduce handler for the add button and _AutoIncrement.
     */
    private boolean touchHanldeAddWeight(MotionEvent event) {
        //<editor-fold desc="Handling Add Weight Button on touch event">
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && _AutoIncrement) {
            _AutoIncrement = false;
        }
        return false;
        //</editor-fold>
    }

    /**
     * The gender is switched before the weight update, so updateWeightTextField checks 50 against
     * the male limits; the value is then set to 50 even when 50 falls outside the range and the
     * text was not changed.
     */
    private void pressMaleButton() {
        //<editor-fold desc="Action for press male button">
        changeMaleImage(true);
        changeFemaleImage(false);
        updateWeightTextField(DEFAULT_WEIGHT);
        _CurrentWeightValue = DEFAULT_WEIGHT;
        //</editor-fold>
    }

    /**
     * Same sequence as pressMaleButton with the roles swapped.
     */
    private void pressFemaleButton() {
        //<editor-fold desc="Action for press female button">
        changeFemaleImage(true);
        changeMaleImage(false);
        updateWeightTextField(DEFAULT_WEIGHT);
        _CurrentWeightValue = DEFAULT_WEIGHT;
        //</editor-fold>
    }

    /**
     * Reads the stored persons; with one or more, it selects the first person's gender and shows
     * the saved weight on the UI thread, and with none it just resets the weight value to 50.
     */
    private void loadPersonInformation() {
        //<editor-fold desc="Load Person Information">
        RealmResults<Person> persons = PersonInteractor.getInstance(getActivity().getApplicationContext()).getAllPersons();
        if (persons.size() > 0) {
            _PersonExists = true;
            final Person person = persons.first();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any gender name other than the male one is shown as female.
                    if (person.getGender().getName().equals(MALE_GENDER_NAME)) {
                        pressMaleButton();
                    } else {
                        pressFemaleButton();
                    }

                    SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
                    // Picking a gender above resets the weight to 50, so the saved weight is read
                    // after it: first the preference written on the last save, then the person's
                    // Weight record value if the key is missing.
                    _CurrentWeightValue = sharedPreferences.getInt(getString(R.string.input_weight), person.getWeight().getValue());
                    updateWeightTextField(_CurrentWeightValue);
                }
            });
        } else {
            _CurrentWeightValue = DEFAULT_WEIGHT;
        }
        //</editor-fold>
    }

    /**
     * Active shows the selected icon and records male as the current gender; inactive only changes
     * the icon and leaves _SelectedGender alone.
     */
    private void changeMaleImage(boolean active) {
        //<editor-fold desc="Change male Image">
        if (active) {
            _MaleGenderImageButton.setBackgroundResource(R.drawable.male_select_icon);
            _SelectedGender = GenderNames.male;
        } else {
            _MaleGenderImageButton.setBackgroundResource(R.drawable.male_icon);
        }

        //</editor-fold>
    }

    /**
     * Female counterpart; pressFemaleButton calls it with true before clearing the male icon.
     */
    private void changeFemaleImage(boolean active) {
        //<editor-fold desc="Change female Image">
        if (active) {
            _FemaleGenderImageButton.setBackgroundResource(R.drawable.female_select_icon);
            _SelectedGender = GenderNames.female;
        } else {
            _FemaleGenderImageButton.setBackgroundResource(R.drawable.female_icon);
        }
        //</editor-fold>
    }

    /**
     * Load Weight Objects information
     */
    public void loadWeigthsForSelectedGender(GenderNames genderType) {
        //<editor-fold desc="Load all weights object and set in variables">
        WeightInteractor weightInteractor = WeightInteractor.getInstance(getActivity().getBaseContext());

        // Looks up the gender's record and stores the value of its lightest and heaviest Weight
        // records as that gender's limits.
        switch (genderType) {
            case male:
                Gender maleGender = GenderInteractor.getInstance(getActivity().getBaseContext()).getGender(MALE_GENDER_NAME);
                _MaleMinWeightValue = weightInteractor.getMinWeightFromGender(maleGender).getValue();
                _MaleMaxWeightValue = weightInteractor.getMaxWeightFromGender(maleGender).getValue();
                break;
            case female:
                Gender femaleGender = GenderInteractor.getInstance(getActivity().getBaseContext()).getGender(FEMALE_GENDER_NAME);
                _FemaleMinWeightValue = weightInteractor.getMinWeightFromGender(femaleGender).getValue();
                _FemaleMaxWeightValue = weightInteractor.getMaxWeightFromGender(femaleGender).getValue();
                break;
        }
        //</editor-fold>
    }

    /**
     * Update text in weight textfield
     * @param newValue new value for the weight
     */
    public void updateWeightTextField(int newValue) {
        //<editor-fold desc="Change the text for the weight Text Field">
        if (newValue >= getMinWeightValue() && newValue <= getMaxWeightValue()) {
            // Values outside the current gender's range are ignored entirely. For example, with
            // limits 40 and 150, 40 greys out minus, 150 greys out plus, and 41 restores the
            // button that was greyed out last; the value and text then update.
            if (newValue == getMinWeightValue()) {
                disableWeightControl(WeightOperation.subtraction);
            } else if (newValue == getMaxWeightValue()) {
                disableWeightControl(WeightOperation.add);
            } else {
                enableWeightControl();
            }
            _CurrentWeightValue = newValue;
            _WeigthTextView.setText(newValue + getString(R.string.weight_unit_of_measure_acronim));
        }
        //</editor-fold>
    }

    /**
     * Enable weights controllers
     */
    private void enableWeightControl() {
        //<editor-fold desc="Enable weights controllers">
        if (_DisableOperation != null) {
            // Only the button recorded as disabled gets its normal image back; _DisableOperation
            // keeps its value, so a later call repaints the same button again.
            switch (_DisableOperation) {
                case add:
                    _AddWeightImageButton.setBackgroundResource(R.drawable.add_button);
                    break;
                case subtraction:
                    _ReduceWeightImageButton.setBackgroundResource(R.drawable.subs_button);
                    break;
            }
        }
        //</editor-fold>
    }

    /**
     * Disable weights controllers
     */
    private void disableWeightControl(WeightOperation disableOperation) {
        //<editor-fold desc="Disable weights controllers">
        switch (disableOperation) {
            case add:
                _AddWeightImageButton.setBackgroundResource(R.drawable.add_button_disabled);
                _DisableOperation = WeightOperation.add;
                break;
            case subtraction:
                _ReduceWeightImageButton.setBackgroundResource(R.drawable.subs_button_disabled);
                _DisableOperation = WeightOperation.subtraction;
                break;
        }
        //</editor-fold>
    }

    /**
     * Short Change for weight TextView
     * @param type Type of operation add/subtract
     */
    public void shortChangeForWeight(WeightOperation type) {
        //<editor-fold desc="Short Change for weight TextView">
        switch (type) {
            case add:
                // Steps by 1 from the current value; at a limit the out-of-range result is
                // ignored, so taps past the limit do nothing.
                updateWeightTextField(_CurrentWeightValue + SHORT_PRESS_QUANTITY_CHANGE);
                break;
            case subtraction:
                updateWeightTextField(_CurrentWeightValue - SHORT_PRESS_QUANTITY_CHANGE);
                break;
        }
        //</editor-fold>
    }

    /**
     * Long Change for weight TextView
     * @param type Type of operation add/subtract
     */
    public void longChangeForWeight(WeightOperation type) {
        //<editor-fold desc="Long Change for weight TextView">
        // The last step stops at the selected gender's limit
        switch (type) {
            case add:
                // Caps the target at the maximum. With a maximum of 120 and a current value of
                // 118: min(123, max(120, 118)) = 120, so the value lands exactly on 120. If the
                // current value were already above 120, the target would equal the current value,
                // and the range check in updateWeightTextField would leave it unchanged.
                updateWeightTextField(Math.min(_CurrentWeightValue + LONG_PRESS_QUANTITY_CHANGE, Math.max(getMaxWeightValue(), _CurrentWeightValue)));
                break;
            case subtraction:
                // Mirror of the add case: with a minimum of 40 and a current value of 42, max(37,
                // min(40, 42)) = 40.
                updateWeightTextField(Math.max(_CurrentWeightValue - LONG_PRESS_QUANTITY_CHANGE, Math.min(getMinWeightValue(), _CurrentWeightValue)));
                break;
        }
        //</editor-fold>
    }

    /**
     * Open User Condition Activity
     */
    public void openUserConditionActivity(){
        //<editor-fold desc="Open User Condition Activity"
        Intent intent = new Intent(getActivity().getApplicationContext(), UserConditionActivity.class);
        // CLEAR_TOP removes activities above an existing instance of the target, and finishing the
        // host activity keeps Back from returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
        //</editor-fold>
    }

    /**
     * Enum for gender names
     */
    public enum GenderNames {
        male,
        female
    }

    /**
     * Enum for weight operations
     */
    public enum WeightOperation {
        add,
        subtraction,
    }

    /**
     * Class to handler long press of the weight controllers
     */
    class WeightTextFieldUpdater implements Runnable {

        /**
         * Runs one step per post and posts the next step 500 ms later while a flag is still set;
         * once both flags are false, the loop ends on its next run.
         */
        @Override
        public void run() {

            if (_AutoIncrement) {
                longChangeForWeight(WeightOperation.add);
                // A new updater is posted for each step; increment is checked first, so it wins if
                // both flags were ever set together.
                _RepeatUpdateHandler.postDelayed(new WeightTextFieldUpdater(), LONG_PRESS_DELAY);
            } else if (_AutoDecrement) {
                longChangeForWeight(WeightOperation.subtraction);
                _RepeatUpdateHandler.postDelayed(new WeightTextFieldUpdater(), LONG_PRESS_DELAY);
            }
        }
    }

    /**
     * Runnable class for fill the Database
     */
    public class FillDBRunnable implements Runnable
    {
        private final String TAG = FillDBRunnable.class.getSimpleName();

        @Override
        public void run()
        {
            try {
                // The limits are loaded on the realm thread right after the copy; if the copy gave
                // up after three attempts, the limit lookup runs against whatever data is present.
                fillDataBaseInformation();
                loadWeightAndUpdateView();
            }
            catch (Throwable t)
            {
                // Any failure, including one from the limit lookup, is only logged; the screen
                // stays as it is.
                Log.e(TAG, "Error in DownloadTask", t);
            }
        }
    }

    /**
     * Runnable class for save Person in the Database
     */
    public class SaveUserInformationRunnable implements Runnable
    {
        private final String TAG = SaveUserInformationRunnable.class.getSimpleName();

        @Override
        public void run()
        {
            try {
                // On success, navigation is posted to the UI thread because this runnable is
                // executed by the realm thread.
                savePersonInformation();

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openUserConditionActivity();
                    }
                });
            }
            catch (Throwable t)
            {
                Log.e(TAG, "Error in DownloadTask", t);
                // Posting through the progress bar brings the failure handling back to the UI
                // thread, where it hides the spinner and shows the save error snackbar.
                _ProgressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        _ProgressBar.setVisibility(View.INVISIBLE);
                        CommonFunctions.showInformationSnackBar(getActivity().getBaseContext(), getView(), SAVE_ERROR_MESSAGE, SAVE_ERROR_BUTTON);
                    }
                });
            }
        }
    }
}
