/*
 * Shows a full-screen native ad layout in a fragment. onCreateView inflates the layout, then
 * onViewCreated looks up the ad's child views and registers them with the UnifiedNativeAdView so
 * the ads SDK knows which view plays each role. It also wires the turn-off label to a premium
 * screen that is found by class name at run time. Nothing in this class binds an ad object; the
 * fields only hold view references filled in by onViewCreated.
 */
package com.ixrovel.photosgallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixrovel.themelibrary.BridgeBaseFragment;

public class FullScreenAdFragment extends BridgeBaseFragment {

    UnifiedNativeAdView adView;

    TextView adTitle;

    TextView adBody;

    TextView adSocialContext;

    TextView adSponsoredLabel;

    Button callToActionButton;

    ImageView appIcon;

    MediaView adMedia;

    TextView turnOffAdView;

    /**
     * The target activity is resolved by name through reflection, so if that class is not present
     * the exception is swallowed and the tap does nothing. The View parameter is unused and exists
     * only so the method matches OnClickListener for the method reference.
     */
    private void openPremiumScreen(View view) {
        try {
            Intent intent = new Intent(getActivity(), Class.forName("com.ixrovel.music.PremiumPackScreenNot"));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static FullScreenAdFragment newInstance() {
        FullScreenAdFragment f = new FullScreenAdFragment();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_full_screen_ad, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These lookups must run before the registration calls below, since each register call
        // takes the view found here.
        adView = view.findViewById(R.id.ad_view);
        adMedia = view.findViewById(R.id.native_ad_media);
        adTitle = view.findViewById(R.id.native_ad_title);
        adBody = view.findViewById(R.id.native_ad_body);
        adSocialContext = view.findViewById(R.id.native_ad_social_context);
        adSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        callToActionButton = view.findViewById(R.id.native_ad_call_to_action);
        appIcon = view.findViewById(R.id.ad_app_icon);
        turnOffAdView = view.findViewById(R.id.turnOfAd);

        adView.setCallToActionView(callToActionButton);
        adView.setBodyView(adBody);
        adView.setMediaView(adMedia);
        adView.setAdvertiserView(adSponsoredLabel);
        adView.setHeadlineView(adTitle);
        adView.setIconView(appIcon);

        // Tapping the turn-off label opens the premium screen, not a way to dismiss the ad.
        turnOffAdView.setOnClickListener(this::openPremiumScreen);

        super.onViewCreated(view, savedInstanceState);
    }

}
