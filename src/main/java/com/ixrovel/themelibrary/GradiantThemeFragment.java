/*
 * Shows the gradient backgrounds in a grid. A tap stores the chosen theme index and the gradient
 * flag in preferences, turns night mode off if it was on, and tells the host activity to apply the
 * change. onAttach requires the host to implement ThemeChangeListener and onDetach drops it.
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

public class GradiantThemeFragment extends Fragment {
    private ThemeChangeListener themeListener;
    /**
     * Grid positions are shifted by this amount to get the stored theme index: position 0 becomes
     * 25 and position 3 becomes 28.
     */
    private int themeOffset = 25;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gr_fragment_theme, container, false);
        GridView mGridView = v.findViewById(R.id.themecolor);
        GradientGridAdapter appsAdapter = new GradientGridAdapter(getActivity(), AppUtils.themeBackgroundDrawables);
        mGridView.setAdapter(appsAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                final int themeIndex = pos + themeOffset;
                AnalyticsLogger.logEvent(getActivity(), "GRADIENT_THEME", "THEME_" + themeIndex);
                // When night mode is on it is switched off first. Both branches then store the
                // same gradient flag and theme index before notifying the host.
                if (PrefUtils.getBoolean(getActivity(), "NIGHT_MODE")) {
                    PrefUtils.putBoolean(getActivity(), "NIGHT_MODE", false);
                    PrefUtils.putBoolean(getActivity(), "GRADIANT_THEME", true);
                    PrefUtils.putInt(getActivity(), "THEME", themeIndex);
                    themeListener.onThemeChanged();

                } else {
                    PrefUtils.putBoolean(getActivity(), "GRADIANT_THEME", true);
                    PrefUtils.putInt(getActivity(), "THEME", themeIndex);
                    // The listener is null after onDetach, so the call is guarded.
                    if (themeListener != null) {
                        themeListener.onThemeChanged();
                    }
                }
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsLogger.logScreenView(getActivity(), "GRADIENT_SCREEN");
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive theme change callbacks, so the tap handler can
        // rely on a listener while attached.
        if (context instanceof ThemeChangeListener) {
            themeListener = (ThemeChangeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the host here avoids keeping a reference to a detached activity.
        themeListener = null;
    }

    public interface ThemeChangeListener {
        void onThemeChanged();
    }
}
