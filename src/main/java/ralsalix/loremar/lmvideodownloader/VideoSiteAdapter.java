/*
 * Builds a fixed list of site tiles in the constructor and binds each tile's icon and name. Taps
 * are routed by the tile's name: one name fires a status-saver intent, others open a web view
 * intent or a store page, and the rest load the site's URL in the main screen's browser. Every tap
 * first checks that the activity is alive and the network is connected; if offline, an offline
 * sheet is shown instead. The list never changes after construction, so getItemCount stays
 * constant.
 */
package ralsalix.loremar.lmvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.PermissionHelper;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.List;

import es.dmoral.toasty.Toasty;

public class VideoSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private SiteListener listener;
    /**
     * The order in which entries are added here sets their positions in the grid.
     */
    private List<SiteItem> sites;

    public VideoSiteAdapter(Activity activity, SiteListener listener) {
        this.activity = activity;
        this.listener = listener;
        sites = new ArrayList<>();
        // With both remote flags on there are 9 tiles: 3 gated here, 3 fixed, YouTube, Vimeo and
        // More Apps. With both off there are 5.
        if (RemoteConfigHelper.isFbDownloaderEnabled(activity)) {
            sites.add(new SiteItem(R.drawable.facebook_watch, "FB Watch", "https://m.facebook.com/watch/"));
            sites.add(new SiteItem(R.drawable.insta_cir, "Instagram", "https://www.instagram.com"));
            sites.add(new SiteItem(R.drawable.fb_cir, "Facebook", "https://m.facebook.com"));
        }
        sites.add(new SiteItem(R.drawable.whatsapp_cir, "Whatsapp", "https://m.whatsapp.com"));
        sites.add(new SiteItem(R.drawable.iconfinder_dailymotion, "Dailymotion", "https://www.dailymotion.com"));
        sites.add(new SiteItem(R.drawable.twitter_cir, "Twitter", "https://mobile.twitter.com"));
        if (RemoteConfigHelper.isYoutubeOnDownloader(activity.getApplicationContext())) {
            sites.add(new SiteItem(R.drawable.ytube_icon, "Youtube", "https://m.youtube.com"));
        }
        sites.add(new SiteItem(R.drawable.iconfinder_vimeo, "Vimeo", "https://vimeo.com"));
        // Taps on this entry are routed by name to openMoreApps, which opens its own URL.
        sites.add(new SiteItem(R.drawable.more_apps, "More Apps", "https://play.google.com/store/apps/details?id=com.example.statussaver"));
    }

    public interface SiteListener {
        void onSiteLaunched();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.video_site_grid_item, parent, false);
        return new SiteViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SiteViewHolder) holder).bind(sites.get(position));
    }

    private void launchWebView() {
        try {

            // Opens a screen by an implicit action string. Any exception, such as no activity
            // matching the action, is swallowed, so the tap then does nothing.
            Intent intent = new Intent("com.ixrovel.music.ytubesearch.WebViewActivity");
            activity.startActivity(intent);
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    class SiteViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        SiteViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.videoSiteIcon);
            title = itemView.findViewById(R.id.videoSiteTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up with getAdapterPosition when the tap happens, not
                    // saved at bind time, because a holder is reused for different positions.
                    if (AppUtils.isActivityAlive(activity)) {
                        if (AppUtils.isNetworkConnected(activity)) {
                            // Names are tested in this order using contains, so the first match
                            // decides the branch.
                            if (sites.get(getAdapterPosition()).name.contains("Whatsapp")) {
                                if (AppUtils.isAndroid11OrLater()) {
                                    // On Android 11 and later, the status-saver screen opens only
                                    // after a WHATS_APP_URI preference has been stored. Until then
                                    // the storage access dialog is shown and the listener is not
                                    // told. The analytics event is logged in both cases.
                                    if (PrefUtils.getString(activity, "WHATS_APP_URI", null)!=null) {
                                        Intent intent = new Intent("STATUS_SAVER_ACTION");
                                        activity.startActivity(intent);
                                        if (listener != null) {
                                            listener.onSiteLaunched();
                                        }
                                    } else {
                                        PermissionHelper.PermissionLauncher.showStorageAccessDialog(activity, false);
                                    }
                                } else {
                                    Intent intent = new Intent("STATUS_SAVER_ACTION");
                                    activity.startActivity(intent);
                                    if (listener != null) {
                                        listener.onSiteLaunched();
                                    }
                                }
                                AnalyticsLogger.logEventParam(activity, "Recommended_Links", "From", "Whatsapp");
                            } else if (sites.get(getAdapterPosition()).name.contains("Status")) {
                                openStatusSaver();
                                AnalyticsLogger.logEventParam(activity, "Recommended_Links", "From", "Status_Saver");
                            } else if (sites.get(getAdapterPosition()).name.contains("Youtube")) {
                                launchWebView();
                                AnalyticsLogger.logEventParam(activity, "Recommended_Links", "From", "YouTube");
                            } else {
                                // This is an exact match, unlike the contains checks above.
                                if (sites.get(getAdapterPosition()).name.equals("More Apps")) {
                                    openMoreApps(activity);
                                } else {
                                    // Only a RocksDownloaderMainScreen host can load the URL. In
                                    // any other host the tap does nothing and no analytics event
                                    // is logged.
                                    if (AppUtils.isActivityAlive(activity) && activity instanceof RocksDownloaderMainScreen) {
                                        ((RocksDownloaderMainScreen) activity).loadUrlInBrowser(sites.get(getAdapterPosition()).url);
                                        AnalyticsLogger.logEventParam(activity, "Recommended_Links", "From", sites.get(getAdapterPosition()).name);
                                    }
                                }
                            }
                        } else {
                            AppUtils.showOfflineBottomSheet(activity);
                        }
                    }
                }
            });
        }

        /**
         * If starting the view intent fails, a toast is shown instead.
         */
        private void openMoreApps(Activity activity) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                activity.startActivity(i);
                AnalyticsLogger.logSelectItem(activity, "HAM_MORE_APPS", "MORE_APPS");
            } catch (Exception e) {
                Toasty.error(activity, " This option can not open in your device").show();
            }
        }

        /**
         * Launches the installed package when it is present, and otherwise opens its store page.
         * Any failure is swallowed silently.
         */
        private void openStatusSaver() {
            try {
                if (AppUtils.isAppInstalled(activity, "com.example.statussaver")) {
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.example.statussaver");
                    activity.startActivity(launchIntent);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.statussaver"));
                    activity.startActivity(i);
                }
            } catch (Exception e) {
            }
        }

        void bind(SiteItem item) {
            // The drawable is resolved through RocksApp.getInstance(), so binding fails if
            // RocksApp has not been created as the Application.
            this.icon.setImageDrawable(RocksApp.getInstance().getResources().getDrawable(item.iconRes));
            this.title.setText(item.name);
        }
    }

    /**
     * A plain value holder whose package-private fields are read directly by the adapter and the
     * view holder.
     */
    class SiteItem {
        int iconRes;
        String name;
        String url;

        SiteItem(int iconRes, String name, String url) {
            this.iconRes = iconRes;
            this.name = name;
            this.url = url;
        }
    }

}
