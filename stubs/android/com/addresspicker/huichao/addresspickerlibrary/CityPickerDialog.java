/*
 * Stand-in for the huichao address picker's CityPickerDialog (com.addresspicker.huichao
 * .addresspickerlibrary), which no registry serves; written from the events program's calls.
 * A dialog with a province wheel and a city wheel that reports the picked pair.
 */
package com.addresspicker.huichao.addresspickerlibrary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;

import java.util.List;

/**
 * Picks a province, then one of its cities; the OK button tells the listener and closes.
 * An empty province list throws IndexOutOfBoundsException at construction.
 */
public class CityPickerDialog extends Dialog {

    /** Told the picked province and city (the county is always null). */
    public interface onCityPickedListener {
        void onPicked(Province selectedProvince, City selectedCity, County selectedCounty);
    }

    private final List<Province> provinces;
    private final onCityPickedListener listener;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;

    public CityPickerDialog(Context context, List<Province> provinces, Province selectedProvince,
                            City selectedCity, County selectedCounty, onCityPickedListener listener) {
        super(context);
        this.provinces = provinces;
        this.listener = listener;
        Province first = selectedProvince != null ? selectedProvince : provinces.get(0);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(provinces.get(i).getAreaName());
        }
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(names.length - 1);
        provincePicker.setDisplayedValues(names);
        provincePicker.setValue(Math.max(0, provinces.indexOf(first)));
        provincePicker.setOnValueChangedListener((picker, oldValue, newValue) -> showCities(null));
        showCities(selectedCity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            Province province = provinces.get(provincePicker.getValue());
            List<City> cities = province.getCities();
            City city = cities == null || cities.isEmpty() ? null : cities.get(cityPicker.getValue());
            dismiss();
            listener.onPicked(province, city, null);
        });
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels);
        content.addView(ok);
        setContentView(content);
    }

    /** Fills the city wheel with the current province's cities, showing selected if it is one. */
    private void showCities(City selected) {
        List<City> cities = provinces.get(provincePicker.getValue()).getCities();
        int count = cities == null ? 0 : cities.size();
        String[] names = new String[Math.max(1, count)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(cities.get(i).getAreaName());
        }
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(names.length - 1);
        cityPicker.setDisplayedValues(names);
        cityPicker.setValue(selected != null && count > 0 ? Math.max(0, cities.indexOf(selected)) : 0);
    }
}
