/*
 * Declares an empty public class with no state or behavior.
 */
package com.pririnor.educalcohol.Model;

public class ModelInteractor {
}
