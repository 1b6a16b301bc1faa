/*
 * Builds an empty ListView, starts a country request through HydraSdk.countries, and returns the
 * list. Rows appear when the callback delivers the countries. Rows are added in the order of the
 * returned list, so a tapped position indexes the same Country in that list.
 */
package com.valtavo.japanok.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.a0.j;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.y.b_2;

import java.util.List;

/**
 * Lists the server countries of the VPN SDK. A tap on one hands it to the activity, which must
 * implement OnRegionSelectedListener, and closes the dialog.
 */
public class RegionChooserDialog extends DialogFragment {
    /**
     * Usable as the tag when the dialog is shown through a FragmentManager.
     */
    public static final String TAG = RegionChooserDialog.class.getSimpleName();

    public interface OnRegionSelectedListener {
        void onRegionSelected(@NonNull Country region);
    }

    public static RegionChooserDialog newInstance() {
        return new RegionChooserDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView regionList = new ListView(getActivity());
        HydraSdk.countries(new b_2<List<Country>>() {
            @Override
            public void a(final List<Country> countries) {
                // The adapter takes the list's own context, so it does not depend on getActivity()
                // at the moment the countries arrive.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(regionList.getContext(), android.R.layout.simple_list_item_1);
                for (Country country : countries) {
                    adapter.add(country.getCountry());
                }
                regionList.setAdapter(adapter);
                // The listener keeps the delivered list, so position 0 is the first Country
                // returned, and so on.
                regionList.setOnItemClickListener((parent, view, position, id) -> {
                    ((OnRegionSelectedListener) getActivity()).onRegionSelected(countries.get(position));
                    dismiss();
                });
            }

            @Override
            public void a(j error) {
                // On error the dialog just closes, and the activity is told nothing.
                dismiss();
            }
        });
        return regionList;
    }
}
