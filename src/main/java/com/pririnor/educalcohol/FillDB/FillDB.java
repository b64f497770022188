package com.pririnor.educalcohol.FillDB;

import android.content.Context;

import com.pririnor.educalcohol.ModelInteractors.AlcoholPercentageInteractor;
import com.pririnor.educalcohol.ModelInteractors.DrinkInteractor;
import com.pririnor.educalcohol.ModelInteractors.GenderInteractor;
import com.pririnor.educalcohol.ModelInteractors.SymptomInteractor;
import com.pririnor.educalcohol.ModelInteractors.WeightInteractor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FillDB {

    public static final int WEIGHT_VALUE_INDEX = 0;
    public static final int GENDER_NAME_INDEX = 0;
    private static final int KILO_BYTE = 1024;

    private Context _Context;

    public FillDB(Context pContext) {
        this._Context = pContext;
    }

    /**
     * Each line is split on plain commas with no quote handling. Every row is stored as soon as it
     * is read, so a row that fails to parse stops the import with the earlier rows already
     * inserted. The stream is closed on both success and failure.
     */
    public ArrayList<String[]> insertFromInputStream(DBClasses pClass, InputStream pInputStream) {
        BufferedReader lReader = null;
        ArrayList<String[]> lResults = new ArrayList<>();
        lReader = new BufferedReader(new InputStreamReader(pInputStream));
        String lLine = "";
        try {
            while ((lLine = lReader.readLine()) != null) {
                String[] lRow = lLine.split(",");
                lResults.add(lRow);
                insertRow(pClass, lRow);
            }
        } catch (IOException e1) {
            throw new RuntimeException("Error in reading CSV file: " + e1);
        } finally {
            try {
                pInputStream.close();
            } catch (IOException e2) {
                throw new RuntimeException("Error while closing input stream: " + e2);
            }
        }
        return lResults;
    }

    /**
     * Gender and weight rows use only column 0, and other kinds get the whole row. A weight cell
     * that is not an integer throws NumberFormatException.
     */
    public void insertRow(DBClasses pClass, String[] pRow) {
        switch (pClass) {
            case gender:
                GenderInteractor.getInstance(_Context).insertGenders(pRow[GENDER_NAME_INDEX]);
                break;
            case weight:
                WeightInteractor.getInstance(_Context).insertWeights(Integer.parseInt(pRow[WEIGHT_VALUE_INDEX]));
                break;
            case drinks:
                DrinkInteractor.getInstance(_Context).insertDrink(pRow);
                break;
            case percentage:
                AlcoholPercentageInteractor.getInstance(_Context).insertPercentage(pRow);
                break;
            case symptoms:
                SymptomInteractor.getInstance(_Context).insertSymptom(pRow);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the stream into the app's files directory in 1 KB chunks, replacing any file with
     * that name. Returns the absolute path, or null after an IOException. The input stream is left
     * open for the caller.
     */
    public String copyBundledRealmFile(InputStream inputStream, String outFileName) {
        try {
            File file = new File(_Context.getFilesDir(), outFileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                byte[] buf = new byte[KILO_BYTE];
                int bytesRead;
                while ((bytesRead = inputStream.read(buf)) > 0) {
                    outputStream.write(buf, 0, bytesRead);
                }
            } finally {
                outputStream.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public enum DBClasses {
        gender,
        weight,
        drinks,
        percentage,
        symptoms
    }
}
