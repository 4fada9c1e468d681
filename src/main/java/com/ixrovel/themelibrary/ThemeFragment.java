/*
 * Flat theme picker page. It lists AppUtils.themeColorHex in a horizontal one-row grid. Tapping a
 * color previews it in imageHolder and records the index. Done saves that index as the active flat
 * theme in preferences and notifies the host activity. The host must implement
 * ThemeFragmentListener, which onAttach enforces.
 */
package com.ixrovel.themelibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ThemeFragment extends Fragment implements OnItemClickListener {

    private  ThemeFragmentListener mListener;
    /**
     * Defaults to 0, so pressing Done without tapping a color saves theme 0.
     */
    private int selectedIndex = 0;
    private View imageHolder;
    private View doneButton;

    public static ThemeFragment newInstance() {
        ThemeFragment fragment = new ThemeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupImageHolder() {
        // Sizes the preview as screen width minus AppUtils.scaleByDensity(100, context), with the
        // height twice the width. For example, if that value is 300 on a 1080-px screen, the
        // preview is 780 wide and 1560 tall. It needs imageHolder to be set and the activity to be
        // attached.
        int width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() - AppUtils.scaleByDensity(100.0F, getContext()));
        imageHolder.getLayoutParams().height = width * 2;
        imageHolder.getLayoutParams().width = width;
    }

    @Override
    public void onItemClick(int position) {
        selectedIndex = position;
        // Color.parseColor throws IllegalArgumentException for a malformed entry, and position
        // must be a valid index into themeColorHex.
        imageHolder.setBackgroundColor(Color.parseColor(AppUtils.themeColorHex[position]));
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AnalyticsLogger.logScreenView(getActivity(),"FLAT_SCREEN");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host does not implement the listener,
        // because Done relies on it to close the screen.
        if (context instanceof ThemeFragmentListener) {
            mListener = (ThemeFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_theme, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.themecolor);

        ColorGridAdapter adapter = new ColorGridAdapter(getActivity(), this, AppUtils.themeColorHex);
        recyclerView.setAdapter(adapter);

        // Must be found before setupImageHolder, which reads its layout params.
        imageHolder = view.findViewById(ResourceIds.imageholder);
        setupImageHolder();

        // Span count 1 with horizontal orientation gives a single scrolling row of swatches.
        recyclerView.setLayoutManager(new WrappableGridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        int spanCount = 1;
        int spacing = getResources().getDimensionPixelSize(DimenRes.spacing4);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        recyclerView.setHasFixedSize(true);

        doneButton = view.findViewById(ResourceIds.done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turns off premium, gradient and night mode and stores the index, so the flat
                // theme takes effect. The activity check skips these writes if the fragment is
                // already detached.
                if (getActivity() != null) {
                    PrefUtils.putBoolean(getActivity(), "IS_PREMIUM_THEME", false);
                    PrefUtils.putBoolean(getActivity(), "GRADIANT_THEME", false);
                    PrefUtils.putInt(getActivity(), "THEME", selectedIndex);
                    PrefUtils.putBoolean(getActivity(), "NIGHT_MODE", false);
                }

                // Null after onDetach, so a late click saves nothing and does not notify the host.
                if (mListener != null) {
                    mListener.onThemeSelected();
                }

                int themeIndex = selectedIndex;

                // Logged after the host has already been told to finish.
                AnalyticsLogger.logEventParam(getContext(), "BTN_Theme_Use", "Flat_Theme_Name", "" + selectedIndex);
            }
        });


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface ThemeFragmentListener {
        void onThemeSelected();
    }
}
