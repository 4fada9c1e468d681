/*
 * Presents premium purchase options (monthly and yearly subscriptions plus a one-time product),
 * fills in their prices from the billing view model's LiveData, and launches a purchase for
 * whichever plan the user picks. The subscription and in-app lists arrive through observers
 * registered in onViewCreated, and plan clicks look up the matching entry in those lists and store
 * it in selectedSkuDetails. The continue button and the retry sheet both read that shared
 * selection to start the purchase. Billing events from the view model open either a retry sheet or
 * a congratulation sheet, and confirming a completed purchase restarts the app through
 * BaseActivity.
 */
package com.ixrovel.music.paid.uifragment

import com.ixrovel.themelibrary.RemoteConfigHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.music.hamburger.BaseActivity
import com.ixrovel.music.paid.BillingSkus
import com.ixrovel.music.paid.billingstorage.AugmentedSkuDetails
import com.ixrovel.music.paid.viewmodel.BillingViewModel
import com.ixrovel.music.paid.viewmodel.BillingViewModelFactory
import com.ixrovel.music.videoplayer.VideoPlayerIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.ui.LoadingDialog
import d.a.a.b_2

class MakePurchaseFragment : Fragment(),View.OnClickListener {
    private lateinit var billingViewModel: BillingViewModel

    private lateinit var rootView: View
    private var monthlyPriceView: TextView? = null
    private lateinit var yearlyPriceView: TextView
    private lateinit var oneTimePriceView: TextView

    private lateinit var subSkuDetailsList: List<AugmentedSkuDetails>
    private lateinit var inAppSkuDetailsList: List<AugmentedSkuDetails>

    /**
     * The plan chosen by the last plan click. It stays null until a click finds a match, and
     * continue refuses to start a purchase while it is null.
     */
    private var selectedSkuDetails: AugmentedSkuDetails? = null

    private lateinit var progressDialog: LoadingDialog

    /**
     * Kept as a field so the close listener acts on whichever sheet was created most recently.
     */
    private var congratsDialog: BottomSheetDialog? = null

    val LOG_TAG = "MakePurchaseFragment"

    /**
     * Unselected plans use this background. It starts as the grey border and becomes the white
     * border in dark theme, and onClick resets unselected plans to it.
     */
    private var normalItemDrawable=R.drawable.rectangle_border_grey

    companion object {
        fun newInstance(): Fragment = MakePurchaseFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.premium_sku_fragment, container, false) as View

        monthlyPriceView = rootView.findViewById(R.id.monthly_price)
        yearlyPriceView = rootView.findViewById(R.id.yearly_price)
        oneTimePriceView = rootView.findViewById(R.id.onetime_price)

        rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.yearly_plan)?.setOnClickListener(this)
        rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.monthlyPlan)?.setOnClickListener(this)
        rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.onetimePlan)?.setOnClickListener(this)

        rootView.findViewById<Button>(VideoPlayerIds.Ids.contunue)?.setOnClickListener(this)
        rootView.findViewById<Button>(VideoPlayerIds.Ids.contunue)?.setOnClickListener(this)
        rootView.findViewById<ImageView>(VideoPlayerIds.Ids.backButton)?.setOnClickListener(this)

        // The theme check must come before the three plan backgrounds below are set, or dark theme
        // would start with grey borders.
        if (AppUtils.isDarkTheme(requireActivity())) {
            normalItemDrawable=R.drawable.rectangle_border_white

        }

        rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.yearly_plan).setBackgroundResource(normalItemDrawable)
        rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.monthlyPlan).setBackgroundResource(normalItemDrawable)
        rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.onetimePlan).setBackgroundResource(normalItemDrawable)
        setMadeInTag()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val application = requireActivity().application
        val factory = BillingViewModelFactory(application)
        // Scoped to this fragment, so the view model, and with it the billing LiveData, outlives
        // configuration changes of this fragment.
        billingViewModel = ViewModelProviders.of(this, factory).get(BillingViewModel::class.java)

        billingViewModel.eventLiveData.observe(viewLifecycleOwner, Observer {
            val eventName = it?.getString("EVENT_NAME")
            // The comparisons ignore case, so "done" also matches. A bundle without EVENT_NAME
            // yields null, which matches none of the branches, so nothing is shown.
            if(eventName.equals("RETRY",true)) {
                showRetryBottomSheet(requireActivity())
            }
            else if(eventName.equals("DONE",true)) {
                showCongratesBottomSheet(requireActivity(),1)
            }
            else if(eventName.equals("PENDING",true)) {
                showCongratesBottomSheet(requireActivity(),2)
            }

        })

        // The loading dialog opens before the observers are attached. Only the one-time product's
        // price arrival below dismisses it; the subscription observer never does.
        showDialog()
        billingViewModel.inAppSkuDetailsListLiveData.observe(viewLifecycleOwner, Observer { skuDetailsList ->
            if (null != skuDetailsList) {
                inAppSkuDetailsList = skuDetailsList
                for (skuDetails in skuDetailsList) {
                    // Only the entry whose type is "inapp" and whose sku is exactly
                    // "premium_rocks_upgrade" fills the one-time price and closes the loader. The
                    // whole list is still stored for the one-time click.
                    if ((skuDetails.type.equals("inapp",true))) {
                        if(skuDetails.sku == "premium_rocks_upgrade") {
                            oneTimePriceView.text = skuDetails.price
                            dismissDialog()
                        }
                    }
                }
            }

        })



        billingViewModel.subsSkuDetailsListLiveData.observe(viewLifecycleOwner, Observer {

                skuDetailsList ->
            if (null != skuDetailsList) {
                Log.d(LOG_TAG, skuDetailsList.toString())

                // Runs on every emission of the subscription list, so the discount label is
                // rewritten each time.
                val discountText:TextView=rootView.findViewById(VideoPlayerIds.Ids.discountText)
                discountText.text="83% OFF"

                subSkuDetailsList = skuDetailsList
                for (skuDetails in skuDetailsList) {
                    if ((skuDetails.type.equals("subs",true))) {
                        when {
                            ((skuDetails.sku == BillingSkus.skus.monthlySku())) -> {
                                rootView.findViewById<TextView>(VideoPlayerIds.Ids.monthly_price).text = skuDetails.price
                            }
                            ((skuDetails.sku == BillingSkus.skus.yearlySku())) -> {
                                rootView.findViewById<TextView>(VideoPlayerIds.Ids.yearly_price).text = skuDetails.price
                            }
                        }
                    }
                }
            }
        })
    }

    private fun dismissDialog() {
        if(progressDialog.isShowing) {
            if(AppUtils.isActivityAlive(requireActivity())) {
                progressDialog.dismiss()

            }
        }
    }

    private fun showDialog() {
        if(AppUtils.isActivityAlive(requireActivity())) {
            progressDialog = LoadingDialog(activity)
            progressDialog.setCanceledOnTouchOutside(true)
            progressDialog.setCancelable(true)
            progressDialog.show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onActivityCreated runs after onViewCreated, so requireView is available here to swap the
        // logo when the remote flag is on.
        if(RemoteConfigHelper.isMarrySplashEnabled(context))requireView().findViewById<ImageView>(VideoPlayerIds.Ids.logo_image).setImageResource(R.drawable.merry_app_icon)
    }

    private fun startPurchaseFlow(skuDetails: AugmentedSkuDetails) {
        // Relies on billingViewModel having been assigned in onViewCreated, and on the fragment
        // being attached to an activity.
        billingViewModel.makePurchase(activity as Activity, skuDetails)
        Log.d(LOG_TAG, "starting purchase flow for SkuDetail:\n $skuDetails")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.yearly_plan -> {
                selectPlan(BillingSkus.skus.yearlySku())
                rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.yearly_plan).setBackgroundResource(R.drawable.rectangle_corner_border_billing_selected)
                rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.monthlyPlan).setBackgroundResource(normalItemDrawable)
                rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.onetimePlan).setBackgroundResource(normalItemDrawable)

                val details=selectedSkuDetails
                val recurringText:TextView=rootView.findViewById(VideoPlayerIds.Ids.recurring_text)

                // The check uses the nullable equals, so a null selection or a null trial period
                // compares false and picks the plain recurring text. Only an exact "P3D" (an ISO
                // 8601 three-day period) shows the trial wording.
                if(details?.freeTrialPeriod.equals("P3D")) {
                    recurringText.text=resources?.getString(R.string.recuringanytime_with_trial)
                }
                else {
                    recurringText.text=resources?.getString(R.string.recuringanytime)
                }

            }
            R.id.monthlyPlan -> {
                selectPlan(BillingSkus.skus.monthlySku())
                rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.yearly_plan).setBackgroundResource(normalItemDrawable)
                rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.monthlyPlan).setBackgroundResource(R.drawable.rectangle_corner_border_billing_selected)
                rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.onetimePlan).setBackgroundResource(normalItemDrawable)

                val details=selectedSkuDetails
                val recurringText:TextView=rootView.findViewById(VideoPlayerIds.Ids.recurring_text)

                if(details?.freeTrialPeriod.equals("P3D")) {
                    recurringText.text=resources?.getString(R.string.recuringanytime_with_trial)
                }
                else {
                    recurringText.text=resources?.getString(R.string.recuringanytime)
                }


            }
            R.id.onetimePlan -> {
                try {
                    // Takes the first in-app entry regardless of its sku. If the list has not
                    // arrived yet, or arrived empty, the exception is caught below, the previous
                    // selection and highlight stay, and an error toast is shown.
                    selectedSkuDetails = inAppSkuDetailsList.get(0)
                    rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.yearly_plan).setBackgroundResource(normalItemDrawable)
                    rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.monthlyPlan).setBackgroundResource(normalItemDrawable)
                    rootView.findViewById<LinearLayout>(VideoPlayerIds.Ids.onetimePlan).setBackgroundResource(R.drawable.rectangle_corner_border_billing_selected)

                    val recurringText:TextView=rootView.findViewById(VideoPlayerIds.Ids.recurring_text)
                    recurringText.text=resources?.getString(R.string.one_time_purchase_msg)

                } catch (e: Exception) {

                    context?.let { b_2.c(it,"fetching pack details").show() }

                    CrashReporter.logException(Throwable("Error in selection", e))

                }
            }

            R.id.contunue -> {

                // The analytics event is logged only when a purchase flow is actually started.
                // Without a selection, the user gets a prompt instead.
                if (selectedSkuDetails != null) {
                    startPurchaseFlow(selectedSkuDetails!!)
                    AnalyticsLogger.logEventParam(context, "PREMIUM", "PREMIUM_KEY","PREMIUM_CONTINUE_CLICKED")
                }else {
                    context?.let { b_2.d(it,"Please select the premium option.").show() }
                }

            }
            R.id.backButton -> {
                // Finishes the hosting activity rather than only removing this fragment.
                activity?.finish()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Walks the stored subscription list and keeps the first "subs" entry whose sku equals
     * planString, ignoring case. If nothing matches, selectedSkuDetails keeps its previous value.
     * For example, a one-time selection survives a yearly click when no yearly sku is in the list.
     * The list is assigned only when the subscription observer fires, so reading it earlier
     * throws.
     */
    fun selectPlan(planString: String) {
        for (item in subSkuDetailsList) {
            if (item.type.equals("subs",true)) {
                if (item.sku.equals(planString,true)) {
                    selectedSkuDetails = item
                    break
                }
            }
        }
    }


    private fun restartApp() {
        // The 200 ms delay lets the dismissed sheet close first. The activity is checked again
        // when the delay runs because the fragment may have gone by then.
        Handler().postDelayed({
            if (AppUtils.isActivityAlive(activity)) {
                activity!!.finish()
                val intent = Intent(activity, BaseActivity::class.java)
                // Clearing the task makes BaseActivity the root of a fresh task, so no earlier
                // screen remains on the back stack after the restart.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                activity!!.overridePendingTransition(R.anim.scale_to_center, R.anim.scaleup)
            }
        }, 200)
    }

    fun showRetryBottomSheet(activity: Activity) {
        // Each call builds a new sheet. The !! lookups below require premium_retry_bs to contain
        // bs_cancel, cancel and ok.
        val view = activity.layoutInflater.inflate(R.layout.premium_retry_bs, null)
        val mBottomSheetDialog = BottomSheetDialog(activity)
        mBottomSheetDialog.setContentView(view)
        mBottomSheetDialog.show()
        val bs_cancel = mBottomSheetDialog.findViewById<ImageView>(R.id.bs_cancel)
        bs_cancel!!.setOnClickListener { mBottomSheetDialog.dismiss() }
        val cancel = mBottomSheetDialog.findViewById<View>(R.id.cancel)
        cancel!!.setOnClickListener { mBottomSheetDialog.dismiss() }
        mBottomSheetDialog.setCanceledOnTouchOutside(true)
        val ok = mBottomSheetDialog.findViewById<Button>(R.id.ok)
        // Retrying reuses the current selection. If nothing is selected, the sheet just closes.
        ok!!.setOnClickListener {
            mBottomSheetDialog.dismiss()
            if (selectedSkuDetails != null) {
                startPurchaseFlow(selectedSkuDetails!!)
            }

        }
    }

    // transactionState: 1 for a completed purchase, 2 for a pending one
    fun showCongratesBottomSheet(activity: Activity, transactionState: Int) {
        // Replaces any earlier congratulation sheet held in the field.
        congratsDialog = BottomSheetDialog(activity)
        val layoutInflater = activity.layoutInflater
        val view = layoutInflater.inflate(R.layout.premium_congrates_bs, null)
        congratsDialog?.setContentView(view)
        // The sheet is shown only while the activity is alive, but its text and listeners are
        // still set up either way.
        if(AppUtils.isActivityAlive(activity))  congratsDialog?.show()
        val ok = congratsDialog?.findViewById<Button>(R.id.ok)
        // State 2 swaps in the pending message and resets the button label. State 1 keeps the
        // layout's own text.
        if (transactionState == 2) {
            val message = view.findViewById<TextView>(R.id.message)
            message.text =
                "Your transaction is still Pending from Google. Please complete the transaction to the Ad free version. Thanks! "
            ok!!.text = context!!.resources.getString(R.string.ok)
        }
        val bs_cancel = congratsDialog?.findViewById<ImageView>(R.id.bs_cancel)
        // The listener reads the field when clicked, so it closes the latest sheet and ignores one
        // that is already hidden.
        bs_cancel!!.setOnClickListener {
            congratsDialog?.let {
                if(it.isShowing) {
                    it.dismiss()
                }
            }


        }
        congratsDialog?.setOnDismissListener { }
        ok!!.setOnClickListener {
            congratsDialog?.dismiss()
            // Only a completed purchase restarts the app. A pending one merely closes the sheet.
            if (transactionState != 2) restartApp()

        }
    }

    private fun setMadeInTag() {
        try {

            // Any failure here is swallowed, and the tag keeps the visibility given in the layout.
            if(RemoteConfigHelper.isMadeInTagEnabled(context)) {
                rootView.findViewById<View>(R.id.tag).setVisibility(View.VISIBLE)
            }
        }catch (e:Exception) {
        }
    }

}
