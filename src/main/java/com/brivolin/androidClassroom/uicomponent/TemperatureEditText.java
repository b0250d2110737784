/*
 * Provides an EditText for temperatures that takes numeric input with a decimal point and attaches
 * a ReportTextWatcher to its own text. The static formatInput turns digit strings into one-decimal
 * values and records in reformatted whether the input was long enough. The getters read the text
 * back as a double or a string.
 */
package com.brivolin.androidClassroom.uicomponent;

import app.list.ReportTextWatcher;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.DecimalFormat;

import marco.CheckInListener;

public class TemperatureEditText extends EditText {
    public boolean reformatted;

    public CheckInListener textChangeListener;

    public final DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public TemperatureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReportTextWatcher reportTextWatcher = new ReportTextWatcher(this, 4);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        reformatted = false;
        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setMaximumIntegerDigits(3);
        addTextChangedListener(reportTextWatcher);
    }


    /**
     * Keeps the last digits and puts a point before the final one. A leading 1 allows four digits,
     * so 12345 becomes 234.5 and 1375 becomes 137.5; any other lead allows three, so 986 becomes
     * 98.6. Shorter inputs come back unchanged, with reformatted true for 37 or 137 and false for
     * 12, 9 or empty.
     */
    public static String formatInput(TemperatureEditText editText, String input) {
        editText.reformatted = false;
        if (input.startsWith("1")) {
            if (input.length() > 2) {
                editText.reformatted = true;
                if (input.length() > 3) {
                    String lastDigits = input.substring(input.length() - 4);
                    input = new StringBuffer(lastDigits).insert(lastDigits.length() - 1, ".").toString();
                }
            }
        } else if (input.length() > 1) {
            editText.reformatted = true;
            if (input.length() > 2) {
                String lastDigits = input.substring(input.length() - 3);
                input = new StringBuffer(lastDigits).insert(lastDigits.length() - 1, ".").toString();
            }
        }
        return input;
    }

    /**
     * Empty or non-numeric text yields 0.0 instead of an exception.
     */
    public double getTemperatureDouble() {
        double dValue = 0.0d;
        try {
            dValue = Double.parseDouble(getText().toString());
        } catch (NumberFormatException | NullPointerException e) {
        }
        return dValue;
    }

    public String getTemperatureText() {
        return getText().toString();
    }


    public void setOnTextChangeListener(CheckInListener listener) {
        this.textChangeListener = listener;
    }

}
