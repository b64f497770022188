/*
 * Holds shared constants: small integers, a request code, the drink-time bounds with their Spanish
 * error text, string keys for named fields, a snack bar duration and the accept button label.
 */
package com.pririnor.educalcohol.Commons;

public class CommonConstants {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int ZERO = 0;
    public static final int EMPTY_ARRAY_SIZE = ZERO;
    public static final int ONE_SECOND_IN_MILLISECONDS = 1000;
    /**
     * These minute values are kept next to INVALID_DRINK_TIME_MESSAGE, which describes the allowed
     * window as less than an hour before to ten minutes after the current time.
     */
    public static final int MINIMUM_MINUTES_BEFORE_DRINK = 60;
    public static final int MAXIMUM_MINUTES_BEFORE_DRINK = 11;
    /**
     * This is declared short, and 5555 fits within the short limit of 32767.
     */
    public static final short ADD_DRINK_REQUEST_CODE = 5555;
    public static final String EMPTY_STRING = "";
    public static final String DOT = ".";

    /**
     * The Spanish text asks the user to enter the drink less than an hour before or ten minutes
     * after the current time.
     */
    public static final String INVALID_DRINK_TIME_MESSAGE = "Debe ingresar la bebida en un rango menor a una hora " +
            "previa y diez minutos posteriores a la hora actual";

    /**
     * Several tags share the same text, such as name and value, so a key alone does not tell which
     * type it belongs to.
     */
    public static final String GENDER_CLASS_NAME_TAG = "gender";
    public static final String GENDER_NAME_TAG = "name";
    public static final String WEIGHT_CLASS_NAME_TAG = "weight";
    public static final String WEIGHT_VALUE_TAG = "value";
    public static final String DRINK_NAME_TAG = "name";
    public static final String DRINK_ORDER_TAG = "order";
    public static final String DRINK_IMAGE_TAG = "image";
    public static final String PERCENTAGE_VALUE_TAG = "value";
    public static final String PERCENTAGE_QUANTITY_TAG = "quantity";
    public static final String DRINK_PER_PERSON_DATE_TAG = "date";
    public static final String SYMPTOM_NAME_TAG = "name";
    public static final String SYMPTOM_YELLOW_START_AT_TAG = "yellowStartsAt";
    public static final String SYMPTOM_RED_START_AT_TAG = "redStartsAt";

    //Snack Bar
    public static final short SNACK_BAR_DEFAULT_TIME = 7000;

    public static final String OPEN_GENERAL_INFORMATION_VIEW = "OPEN_GENERAL_INFORMATION_VIEW";

    //Buttons
    public static final String ACCEPT_BUTTON_TEXT = "Aceptar";

}
