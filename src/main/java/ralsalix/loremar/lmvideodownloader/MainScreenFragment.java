/*
 * The downloader's home screen: a URL field, a paste-from-clipboard button, buttons that forward
 * to the host activity, and a three-column grid of home sites. onAttach requires the host to
 * implement MainScreenListener, and every click except paste and close goes through that listener.
 * The go button submits the field's text through onUrlEntered after a non-empty check.
 */
package ralsalix.loremar.lmvideodownloader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.GridSpacingDecoration;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.WrappableGridLayoutManager;

import es.dmoral.toasty.Toasty;
import ralsalix.loremar.lmvideodownloader.utils.ClipboardHelper;

public class MainScreenFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity callbacks, set in onAttach.
     */
    private MainScreenListener listener;
    private EditText urlEditText;

    public MainScreenFragment() {
    }

    /**
     * Focuses the field first so the activity has a current focus, then sends the text only if it
     * is non-empty. TextUtils.isEmpty does not trim, so "  " is sent as it stands, while an empty
     * field shows a toast.
     */
    @Override
    public void onClick(View v) {
        urlEditText.setFocusable(true);
        urlEditText.requestFocus();

        if (AppUtils.isActivityAlive(getActivity()) && getActivity().getCurrentFocus() != null) {

            if (!TextUtils.isEmpty(urlEditText.getText().toString())) {
                if (listener != null) {
                    listener.onUrlEntered(urlEditText.getText().toString());
                }
            } else {
                Toasty.info(getContext(), "Please enter the text or valid url").show();
            }
        }
    }

    /**
     * Callbacks the host activity must implement to handle navigation and a submitted URL.
     */
    public interface MainScreenListener {
        void onUrlEntered(String url);

        void onSettingsClicked();

        void onBookmarkClicked();

        void onHowToUseClicked();
    }

    /**
     * Attaches an empty argument bundle; this fragment reads no arguments.
     */
    static MainScreenFragment newInstance() {
        MainScreenFragment fragment = new MainScreenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host does not implement the listener, so the click handlers
        // never run without one while attached.
        if (context instanceof MainScreenListener) {
            listener = (MainScreenListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_option_screen, container, false);
        urlEditText = view.findViewById(R.id.web);

        view.findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onSettingsClicked();
            }
        });

        view.findViewById(R.id.pasteUrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the field's content with the clipboard text; a null or empty clipboard
                // only shows a warning.
                String url = ClipboardHelper.getClipboardText(getContext());
                if (!TextUtils.isEmpty(url) && urlEditText != null) {
                    urlEditText.setText(url);
                } else {
                    Toasty.warning(getContext(), "No text copied").show();
                }
            }
        });
        view.findViewById(R.id.how_to_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHowToUseClicked();
                    // The analytics event is logged only when a listener exists, after the
                    // callback runs.
                    AnalyticsLogger.logEvent(getContext(), DownloaderConstants.HOW_TO_USE + DownloaderConstants.EVENT_SUFFIX, DownloaderConstants.HOW_TO_USE);
                }
            }
        });
        view.findViewById(R.id.bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBookmarkClicked();
                    AnalyticsLogger.logEvent(getContext(), DownloaderConstants.BOOKMARK + DownloaderConstants.EVENT_SUFFIX, DownloaderConstants.BOOKMARK);
                }
            }
        });

        // The close button finishes the host activity only while it is still alive.
        view.findViewById(R.id.menuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isActivityAlive(getActivity())) {
                    getActivity().finish();
                }
            }
        });

        ImageButton go = view.findViewById(R.id.go);
        go.setOnClickListener(this);

        RecyclerView homeSiteRecycler = view.findViewById(R.id.homeSites);
        // Item spacing comes from the spacing8 dimension, converted to pixels.
        int space = getResources().getDimensionPixelSize(R.dimen.spacing8);
        homeSiteRecycler.addItemDecoration(new GridSpacingDecoration(2, space, true));
        homeSiteRecycler.setHasFixedSize(true);
        // Keeps up to 20 off-screen site views before recycling them.
        homeSiteRecycler.setItemViewCacheSize(20);
        homeSiteRecycler.setDrawingCacheEnabled(true);

        homeSiteRecycler.setAdapter(new HomeSitesAdapter(getActivity()));
        // Sites are laid out in 3 columns.
        homeSiteRecycler.setLayoutManager(new WrappableGridLayoutManager(getContext(), 3));
        return view;
    }

}
