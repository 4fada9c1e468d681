/*
 * Shows a grid of gradient backgrounds and turns a tap into a saved theme choice. onAttach
 * requires the host activity to implement ThemeChangeListener and keeps it until onDetach.
 * onCreateView fills the grid from AppUtils.themeBackgroundDrawables and registers the click
 * handler. A tap shifts the position by themeOffset and logs it. It then writes the GRADIANT_THEME
 * flag and the THEME index to preferences, first switching NIGHT_MODE off if it was on, and calls
 * onThemeChanged on the host.
 */
package com.ixrovel.themelibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class GradientThemeFragment extends Fragment {

    /**
     * Null before onAttach and after onDetach, which is why the click handler checks it before
     * notifying.
     */
    private ThemeChangeListener themeListener;
    /**
     * Added to the grid position before storing, so the first cell saves THEME 25 and the fourth
     * saves 28.
     */
    private int themeOffset =25;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsLogger.logScreenView(getActivity(), "GRADIENT_SCREEN");

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach throw a RuntimeException, so
        // only implementing activities can hold this fragment.
        if (context instanceof ThemeChangeListener) {
            themeListener = (ThemeChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.gr_fragment_theme, container, false);


        GridView gridView = view.findViewById(ResourceIds.themecolor);
        gridView.setAdapter(new GradientGridAdapter(getActivity(), AppUtils.themeBackgroundDrawables));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shifted index feeds both the analytics item name (THEME_25 for the first
                // cell) and the stored THEME preference.
                position = position + themeOffset;
                AnalyticsLogger.logSelectItem(getActivity(), "GRADIENT_THEME", "THEME_" + position);

                // Night mode and the gradient theme exclude each other here, so the night flag is
                // cleared before the gradient flag is set.
                if(PrefUtils.getBoolean(getActivity(),"NIGHT_MODE"))
                {
                    PrefUtils.putBoolean(getActivity(),"NIGHT_MODE",false);
                    PrefUtils.putBoolean(getActivity(), "GRADIANT_THEME", true);
                    PrefUtils.putInt(getActivity(), "THEME", position);
                    if (themeListener != null) themeListener.onThemeChanged();
                }
                else
                {
                    PrefUtils.putBoolean(getActivity(), "GRADIANT_THEME", true);
                    PrefUtils.putInt(getActivity(), "THEME", position);

                    if(themeListener!=null)
                    {
                        themeListener.onThemeChanged();
                    }

                }

            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity so that no callback reaches a detached host.
        themeListener = null;
    }

    public interface ThemeChangeListener {
        void onThemeChanged();
    }

}
