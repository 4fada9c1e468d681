package ralsalix.loremar.lmvideodownloader.newhomepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ralsalix.loremar.lmvideodownloader.SearchFragment;

/**
 * The downloader home shown when the remote flag for the new home page is on: the URL box and
 * site grid of SearchFragment; a "DEEP_LINK" it was opened with is opened in the browser once.
 * The remote home configuration is kept for the page.
 */
public class NewHomePageFragment extends SearchFragment {
    private static final String ARG_DEEP_LINK = "DEEP_LINK";
    private static final String ARG_FROM_HAM = "IS_FROM_HAM";

    private String homeConfig;

    public static NewHomePageFragment newInstance(String deepLink, boolean fromHam) {
        NewHomePageFragment fragment = new NewHomePageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DEEP_LINK, deepLink);
        args.putBoolean(ARG_FROM_HAM, fromHam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String deepLink = args == null ? null : args.getString(ARG_DEEP_LINK);
        if (!TextUtils.isEmpty(deepLink) && savedInstanceState == null && getActivity() != null) {
            args.remove(ARG_DEEP_LINK);
            // As a typed URL: the browser is shown with the link.
            ((SearchListener) getActivity()).onUrlSubmitted(deepLink);
        }
    }

    /** The remote home configuration (RemoteConfigHelper.getHomeConfig). */
    public void updateHomeConfig(String config) {
        homeConfig = config;
    }

    public String getHomeConfig() {
        return homeConfig;
    }
}
