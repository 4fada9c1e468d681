/*
 * A base fragment that gives subclasses typed access to the host activity and the application.
 * Both getters return null while the fragment is detached.
 */
package ralsalix.loremar.lmvideodownloader;

import androidx.fragment.app.Fragment;

public class LMvdFragment extends Fragment {

    public RocksDownloaderMainScreen getMainScreen() {
        return (RocksDownloaderMainScreen) getActivity();
    }

    public RocksApp getMenuItemListener() {
        if (getActivity() != null)
            return (RocksApp) getActivity().getApplication();
        else return null;
    }
}
