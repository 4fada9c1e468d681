/*
 * Shows the home screen where the user types a URL or search text, and forwards every action to
 * the host activity through SearchListener. onAttach makes sure the host implements that
 * interface. Both the go button and the keyboard search action submit the text, but only when it
 * is non-empty. The paste button fills the field from the clipboard. The screen also shows a
 * three-column grid of site shortcuts, built by VideoSiteAdapter with no listener.
 */
package ralsalix.loremar.lmvideodownloader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.GridSpacingDecoration;
import com.ixrovel.themelibrary.WrappableGridLayoutManager;

import es.dmoral.toasty.Toasty;
import ralsalix.loremar.lmvideodownloader.utils.ClipboardHelper;

public class SearchFragment extends Fragment implements View.OnClickListener {

    private EditText urlInput;

    private SearchListener listener;

    /**
     * The arguments Bundle is empty, so the fragment needs no arguments.
     */
    static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public interface SearchListener {
        void onUrlSubmitted(String url);

        void onSettingsClicked();

        void onHowToUseClicked();

        void onHistoryClicked();

        void onBrowserClicked();

        void onBookmarkClicked();
    }

    /**
     * A host activity that does not implement SearchListener makes attach fail with a
     * RuntimeException. After a normal attach, listener is always the activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof SearchListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
        listener = (SearchListener) context;
    }

    /**
     * The input is focused before the check so that the activity's current focus is normally set.
     * If focus is still null, or the activity is not alive, the click does nothing. Empty text
     * shows a toast and nothing is submitted.
     */
    @Override
    public void onClick(View view) {
        urlInput.setFocusable(true);
        urlInput.requestFocus();
        if (AppUtils.isActivityAlive(getActivity()) && getActivity().getCurrentFocus() != null) {
            if (!TextUtils.isEmpty(urlInput.getText().toString())) {
                if (listener != null) {
                    listener.onUrlSubmitted(urlInput.getText().toString());
                }
            } else {
                Toasty.success(getContext(), "Please enter the text or valid url").show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_option_screen, container, false);

        urlInput = view.findViewById(R.id.web);
        urlInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard is hidden before submitting. Returning true consumes only the search
        // action; any other action returns false so the editor handles it as usual.
        urlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(urlInput.getWindowToken(), 0);
                    }

                    if (AppUtils.isActivityAlive(getActivity()) && getActivity().getCurrentFocus() != null) {
                        if (!TextUtils.isEmpty(urlInput.getText().toString())) {
                            if (listener != null) {
                                listener.onUrlSubmitted(urlInput.getText().toString());
                            }
                        } else {
                            Toasty.success(getContext(), "Please enter the text or valid url").show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSettingsClicked();
                }
            }
        });

        view.findViewById(R.id.pasteUrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats a null clipboard result the same as an empty one, so
                // both lead to the error toast and leave the field unchanged.
                String clipCopied = ClipboardHelper.getClipboardText(getContext());
                if (!TextUtils.isEmpty(clipCopied) && urlInput != null) {
                    urlInput.setText(clipCopied);
                } else {
                    Toasty.error(getContext(),"No text copied").show();
                }
            }
        });

        view.findViewById(R.id.how_to_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHowToUseClicked();
                    // The event name joins two keys, for example "HOW_TO_USE_TAB" plus "_CLICK"
                    // gives "HOW_TO_USE_TAB_CLICK". It is logged only when a listener exists.
                    AnalyticsLogger.logSelectItem(getContext(), TabKeys.howToUseTab + TabKeys.clickSuffix,
                            TabKeys.howToUseTab);
                }
            }
        });

        view.findViewById(R.id.bookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBookmarkClicked();
                    AnalyticsLogger.logSelectItem(getContext(), TabKeys.bookmarkTab + TabKeys.clickSuffix,
                            TabKeys.bookmarkTab);
                }
            }
        });

        view.findViewById(R.id.menuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AppUtils.isActivityAlive(getActivity())) {
                    // This button closes the host activity instead of opening a menu.
                    getActivity().finish();
                }
            }
        });
        ((ImageButton) view.findViewById(R.id.go)).setOnClickListener(this);

        RecyclerView homeSitesView = view.findViewById(R.id.homeSites);
        int space = getResources().getDimensionPixelSize(DimenResources.spacing8);
        homeSitesView.addItemDecoration(new GridSpacingDecoration(3, space, true));
        homeSitesView.setHasFixedSize(true);
        homeSitesView.setItemViewCacheSize(20);
        homeSitesView.setDrawingCacheEnabled(true);
        // The adapter gets no SiteListener, so taps on these tiles never reach onSiteLaunched.
        homeSitesView.setAdapter(new VideoSiteAdapter(getActivity(), null));
        homeSitesView.setLayoutManager(new WrappableGridLayoutManager(getContext(), 3));

        return view;
    }

}
