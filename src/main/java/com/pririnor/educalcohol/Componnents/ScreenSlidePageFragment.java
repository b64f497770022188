/*
 * Builds one pager page holding a row for each added symptom, with its image, its name in the
 * app's regular font, and a name colour taken from the person's alcohol level. Callers must add
 * the symptoms and set the percentage before the view is created, because onCreateView reads both
 * at that point and later changes do not reach the views it built.
 */
package com.pririnor.educalcohol.Componnents;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnor.educalcohol.Commons.CommonFunctions;
import com.pririnor.educalcohol.Model.Symptom;
import com.pririnor.educalcohol.R;

import java.util.ArrayList;

/**Page of the symptoms pager, each symptom coloured by the person's alcohol percentage
 */
public class ScreenSlidePageFragment extends Fragment {

    /**
     * Rows appear in the order the symptoms were added.
     */
    private ArrayList<Symptom> _Symptoms = new ArrayList<>();
    private float _PersonAlcoholPercentage;

    public void addSymptom(Symptom symptom) {
        _Symptoms.add(symptom);
    }

    public void setPersonAlcoholPercentage(float personAlcoholPercentage) {
        _PersonAlcoholPercentage = personAlcoholPercentage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = (LinearLayout) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);
        for (Symptom symptom : _Symptoms) {
            // Inflated with the page as parent so it gets the right layout parameters, but not
            // attached; addView below attaches it.
            View symptomView = inflater.inflate(R.layout.item_symptom, page, false);
            ImageView image = symptomView.findViewById(R.id.imageViewSymptom);
            image.setImageResource(CommonFunctions.getDrawableByName(getActivity(), symptom.getImage()));
            TextView name = symptomView.findViewById(R.id.textViewSymptom);
            name.setTypeface(CommonFunctions.applicationRegularFont(getActivity().getAssets()));
            name.setText(symptom.getName());
            name.setTextColor(getResources().getColor(symptomColor(symptom)));
            page.addView(symptomView);
        }
        return page;
    }

    /**
     * Green below the yellow threshold, yellow below the red one, red from the red one up. With
     * thresholds 0.1 and 0.4, a level of 0.25 is yellow and exactly 0.4 is red.
     */
    private int symptomColor(Symptom symptom) {
        return (_PersonAlcoholPercentage < symptom.getYellowStartsAt() ?
                R.color.app_green_color :
                (_PersonAlcoholPercentage < symptom.getRedStartsAt() ? R.color.app_yellow_color : R.color.app_red_color));
    }
}
