/*
 * Base RecyclerView adapter that decides each position's row type (list, grid, a loaded native ad
 * or a home ad) and maps adapter positions back to data indices around ad rows. Subclasses supply
 * the item count, holder creation and binding. Ad rows recur every AD_DISPLAY_FREQUENCY positions
 * at the offset from adSlot, and which ad branch applies depends on the shared addLoaded,
 * googleNativeAdenable and appInfoData flags. At construction it reads the ad unit id and the row
 * highlight colors from the activity's theme state. Once attached, it can replay a fall-down
 * layout animation on its RecyclerView.
 */
package com.ixrovel.music.history;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;

import java.util.ArrayList;

public abstract class AdAwareRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int AD_DISPLAY_FREQUENCY = 550;
    public static final int AD_TYPE = 2;
    public static final int LIST_ITEM = 0;
    public static final int GRID_ITEM = 1;
    private static final int HOME_AD_TYPE = 4;
    private ArrayList mAdItems;
    protected Activity appCompatActivity;
    private RecyclerView mRecyclerView;
    protected String mNativeAdUnitId;
    protected int numberOfColumCount = 1;
    protected boolean googleNativeAdenable = false;
    protected boolean addLoaded = false;
    /**
     * Highlight color for a selected row, set by getSelectedItemBg; it stays 0 if the activity was
     * not alive at construction.
     */
    protected int checkedcolor = 0;
    protected int uncheckedCOlor = 0;
    protected AppDataResponse.AppInfoData appInfoData = null;
    protected boolean onlineAdapterExtended = false;
    private final RequestOptions requestOptions;


    public abstract void onBindHolderView(RecyclerView.ViewHolder holder, int position);


    public abstract RecyclerView.ViewHolder onCreateHolderView(@NonNull ViewGroup parent, int position);

    public abstract int getItemCount();

    //loading animation is here
    protected ViewPropertyTransition.Animator animationObject = new ViewPropertyTransition.Animator() {
        @Override
        public void animate(View view) {
            // Alpha is forced to 0 before the animator starts so the view never shows at full
            // opacity for a frame; it then fades to 1 over 500 ms.
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            fadeAnim.setDuration(500);
            fadeAnim.start();
        }
    };

    /**
     * Picks checkedcolor from theme state. Night mode takes the night color; otherwise gray_200 is
     * used, replaced by the semi-transparent color when a gradient or premium theme is on. It
     * reads appCompatActivity, so it must run after that field is set.
     */
    private void getSelectedItemBg() {
        if (AppUtils.isActivityAlive(appCompatActivity)) {
            if (!AppUtils.isNightModeEnabled(appCompatActivity)) {
                checkedcolor = appCompatActivity.getResources().getColor(R.color.material_gray_200);
                if (AppUtils.isGradientThemeEnabled(appCompatActivity) || AppUtils.isPremiumThemeEnabled(appCompatActivity)) {
                    checkedcolor = appCompatActivity.getResources().getColor(R.color.semi_transparent_c);
                }
            } else {
                checkedcolor = appCompatActivity.getResources().getColor(R.color.night_mode_bg_checkednav);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so runAnimationAgain has a view to animate; until this runs, that method only loads
        // the animation resource.
        mRecyclerView = recyclerView;
    }

    /**
     * Replays the fall-down animation in a fixed order: the controller is set first, then the data
     * refresh rebinds every row, then scheduleLayoutAnimation makes the next layout pass animate
     * the new children.
     */
    protected void runAnimationAgain() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(appCompatActivity, R.anim.layout_animation_fall_down);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutAnimation(controller);
        }
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        if (mRecyclerView != null) {
            mRecyclerView.scheduleLayoutAnimation();
        }
    }


    /**
     * The ad row's place in each block: AppUtils.selectedTheme (the remote config native_ad_pos),
     * or the last row when the list is shorter than that.
     */
    private int adSlot() {
        // With an empty list this gives -1, which no non-negative position % 550 can equal, so no
        // ad row is placed. Example: native_ad_pos 5 with 3 items gives slot 2.
        return Math.min(AppUtils.selectedTheme, getItemCount() - 1);
    }

    /**
     * Maps an adapter position to a data index while an ad row is present, subtracting the ad
     * rows (at adSlot in each block) before it and clamping at 0. For example, with the ad row
     * at 0, position 10 gives 10 - 0 - 1 = 9 and position 600 gives 600 - 1 - 1 = 598; with it
     * at 5, position 3 gives 3.
     */
    public int getItemPosition(int position) {

        // The same mapping applies whether the slot holds a loaded native ad or a home ad; with
        // neither, positions map one to one.
        if (addLoaded) {
            int calculatedPosition = position - (position / AD_DISPLAY_FREQUENCY) - (position % AD_DISPLAY_FREQUENCY > adSlot() ? 1 : 0);
            if (calculatedPosition >= 0) {
                position = calculatedPosition;
            } else {
                position = 0;
            }
            return position;

        } else if (appInfoData != null) {
            int calculatedPosition = position - (position / AD_DISPLAY_FREQUENCY) - (position % AD_DISPLAY_FREQUENCY > adSlot() ? 1 : 0);
            if (calculatedPosition >= 0) {
                position = calculatedPosition;
            } else {
                position = 0;
            }
            return position;
        } else return position;
    }


    @Override
    public int getItemViewType(int position) {
        // The ad slot is where position % 550 equals adSlot(). A loaded Google
        // native ad takes that slot first, and the home ad is used only when none has loaded and
        // appInfoData is set.
        if (googleNativeAdenable && addLoaded && position % AD_DISPLAY_FREQUENCY == adSlot()) {
            // Example with adSlot 0: positions 0, 550 and 1100 land here, or in the home-ad branch
            // below when no native ad has loaded.
            return AD_TYPE;
        } else if (position % AD_DISPLAY_FREQUENCY == adSlot() && !addLoaded && appInfoData != null) {
            return HOME_AD_TYPE;
        } else if (numberOfColumCount > 1) {
            // Non-ad rows use the grid type only when more than one column was set.
            return GRID_ITEM;
        }
        return LIST_ITEM;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding receives the raw adapter position; the data index has to come from
        // getItemPosition.
        onBindHolderView(holder, position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type chosen by getItemViewType reaches onCreateHolderView as its second
        // argument.
        return onCreateHolderView(parent, viewType);
    }

    public AdAwareRecyclerAdapter(Activity appCompatActivity, boolean onlineAdapterExtended) {
        // The activity is stored first because getSelectedItemBg and the resource reads below go
        // through it.
        this.appCompatActivity = appCompatActivity;
        this.onlineAdapterExtended = onlineAdapterExtended;
        mAdItems = new ArrayList();
        // Glide options: a transparent placeholder while loading, the video placeholder on
        // failure, and center-cropped images.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.transparent);
        requestOptions.error(R.drawable.video_placeholder);
        requestOptions.centerCrop();
        // If the activity is no longer alive, the ad unit id stays null and both colors stay 0.
        if (AppUtils.isActivityAlive(appCompatActivity)) {
            mNativeAdUnitId = this.appCompatActivity.getString(R.string.yt_native_ad_unit_id);
            getSelectedItemBg();
            uncheckedCOlor = appCompatActivity.getResources().getColor(R.color.transparent);
        }
    }

}
