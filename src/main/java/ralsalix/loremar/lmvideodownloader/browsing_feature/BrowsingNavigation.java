package ralsalix.loremar.lmvideodownloader.browsing_feature;

/**
 * What the browser asks of the screen around it while pages load.
 */
public final class BrowsingNavigation {
    private BrowsingNavigation() {
    }

    public interface Listener {
        /** Hide (true) or show the screen's banner ad. */
        void updateAdVisibility(boolean shouldHideNow);

        void setBottomNavVisible(boolean visible);

        /** A new page is being opened. */
        void hideAdOnNavigate(String url);
    }
}
