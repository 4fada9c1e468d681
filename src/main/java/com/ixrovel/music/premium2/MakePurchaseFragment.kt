/*
 * Shows the premium plans, lets the user pick a monthly, yearly or one-time purchase, and starts
 * billing through BillingViewModel. onViewCreated gets the view model and observes three streams.
 * Sku details fill the one-time price and preselect the lifetime plan. Purchases, a list of
 * subscription sku details, fill the monthly and yearly prices and feed selectSkuForPlan. Billing
 * events open a retry or result bottom sheet. Taps routed through onClick set selectedSku and the
 * checkmarks, and the continue button or the retry sheet's OK passes selectedSku to startPurchase.
 */
package com.ixrovel.music.premium2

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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.music.billing.SubscriptionSkus
import com.ixrovel.music.billing.viewmodel.BillingViewModel
import com.ixrovel.music.billing.viewmodel.BillingViewModelFactory
import com.ixrovel.music.hamburger.BaseActivity
import com.ixrovel.music.paid.billingstorage.AugmentedSkuDetails
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.ui.LoadingDialog
import es.dmoral.toasty.Toasty

class MakePurchaseFragment : Fragment(), View.OnClickListener {

    private var monthlyPriceText: TextView? = null
    private lateinit var yearlyPriceText: TextView
    private lateinit var onetimePriceText: TextView
    /**
     * Filled by the getPurchases observer; while it is null, selectSkuForPlan changes nothing.
     */
    private var subsSkuDetails: List<AugmentedSkuDetails>? = null
    /**
     * Set by the getSkuDetails observer. Reading it earlier throws
     * UninitializedPropertyAccessException, which the lifetime-selection try blocks catch like an
     * empty list's get(0).
     */
    private lateinit var inAppSkuDetails: List<AugmentedSkuDetails>
    /**
     * The sku that the continue button and the retry sheet buy; null means no plan is chosen, and
     * continue then only shows a warning toast.
     */
    private var selectedSku: AugmentedSkuDetails? = null
    /**
     * Created in showDialog and dismissed once the one-time sku's price arrives.
     */
    private lateinit var progressDialog: LoadingDialog
    private var bottomSheetDialog: BottomSheetDialog? = null
    private val TAG = "MakePurchaseFragment"
    private var defaultBackground = R.drawable.rectangle_border_premium
    /**
     * Label of the last tapped plan: "Yearly", "Monthly" or "Lifetime".
     */
    private var selectedPlan = ""

    companion object Factory {
        fun createFragment(): Fragment {
            return MakePurchaseFragment()
        }
    }

    private lateinit var rootView: View
    private lateinit var billingViewModel: BillingViewModel

    /**
     * Hands the sku and host activity to the view model; the outcome returns later as a RETRY,
     * DONE or PENDING event in onViewCreated's observer.
     */
    private fun startPurchase(sku: AugmentedSkuDetails) {
        billingViewModel?.launchBillingFlow(activity as Activity, sku)
        Log.d(TAG, "starting purchase flow for SkuDetail:\n $sku") //we don't know if this will be a subs or inApp sku purchase
    }

    private fun restartBaseActivity() {
        // Waits 200 ms on the calling thread's looper and rechecks that the activity is alive. It
        // then finishes the activity and starts BaseActivity in a cleared new task, so only the
        // fresh instance remains in the stack.
        Handler().postDelayed({
            if (AppUtils.isActivityAlive(activity)) {
                activity!!.finish()
                val intent = Intent(activity, BaseActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                activity!!.overridePendingTransition(R.anim.scale_to_center, R.anim.scaleup);
            }
        }, 200)
    }

    /**
     * Makes the first entry of inAppSkuDetails the selection and shows only the lifetime
     * checkmark. If the list is unset or empty, the read or get(0) throws, the user sees an error
     * toast and the exception is reported.
     */
    private fun selectLifetimePlan() {
        try {
            selectedSku = inAppSkuDetails.get(0)
            rootView.findViewById<ImageView>(ResourceIds.select_year)
                ?.setVisibility(View.INVISIBLE)
            rootView.findViewById<ImageView>(ResourceIds.select_month)
                ?.setVisibility(View.INVISIBLE)
            rootView.findViewById<ImageView>(ResourceIds.select_life_time)
                ?.setVisibility(View.VISIBLE)
            rootView.findViewById<TextView>(ResourceIds.recurring_text)?.setText(
                (resources?.getString(
                    R.string.one_time_purchase_msg
                ))
            )
        } catch (e: Exception) {
            context?.let {
                Toasty.error(it, "fetching pack details").show()
            }
            CrashReporter.logException(Throwable("Error in selection", e))
        }
    }

    /**
     * Reveals the tag only when AppUtils reports an Indian network; any exception leaves the tag
     * as the layout defines it.
     */
    private fun showTagIfAllowed() {
        try {
            if(AppUtils.isNetworkInIndia(context)) {
                rootView.findViewById<View>(R.id.tag)?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    private fun dismissDialog() {
        if (progressDialog.isShowing) {
            if (AppUtils.isActivityAlive(requireActivity())) {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Builds a new LoadingDialog on each call and lets back or an outside touch cancel it, so the
     * screen stays usable if prices never load.
     */
    private fun showDialog() {
        if (AppUtils.isActivityAlive(requireActivity())) {
            progressDialog = LoadingDialog(activity)
            progressDialog.setCanceledOnTouchOutside(true)
            progressDialog.setCancelable(true)
            progressDialog.show()
        }
    }

    fun getLogTag() = TAG

    /**
     * Takes the first subs entry whose sku equals planString ignoring case, then returns. With no
     * match or no list, selectedSku keeps its old value: tapping yearly before subscriptions load
     * leaves the lifetime sku selected.
     */
    fun selectSkuForPlan(planString: String) {
        subsSkuDetails?.forEach {
            if (it.type.equals("subs", ignoreCase = true) && it.sku.equals(
                    planString,
                    ignoreCase = true
                )
            ) {
                selectedSku = it
                return
            }
        }
    }

    /**
     * sheetShowCallState 1 keeps the layout's own message, and OK restarts BaseActivity. State 2
     * puts in the pending text, and OK only dismisses. The sheet is stored in the field, replacing
     * any earlier one, and is shown before its buttons are wired.
     */
    fun showPurchaseResultSheet(activity: Activity, sheetShowCallState: Int) {
        bottomSheetDialog = BottomSheetDialog(activity)
        val inflater = activity.layoutInflater
        val view = inflater.inflate(R.layout.premium_congrates_bs, null)
        bottomSheetDialog?.setContentView(view)
        if (AppUtils.isActivityAlive(activity)) {
            bottomSheetDialog?.show()
        }
        val buttonAction = bottomSheetDialog?.findViewById<Button>(R.id.ok)
        if (sheetShowCallState == 2) {
            val messageTV = view.findViewById<TextView>(R.id.message)
            messageTV.text =
                "Your transaction is still Pending from Google. Please complete the transaction to the Ad free version. Thanks! "

            buttonAction!!.text = context!!.resources.getString(R.string.ok)
        }
        // The close icon dismisses only while the sheet is still showing.
        bottomSheetDialog?.findViewById<ImageView>(R.id.bs_cancel)!!.setOnClickListener {
            if (bottomSheetDialog?.isShowing == true) {
                bottomSheetDialog?.dismiss()
            }
        }
        bottomSheetDialog?.setOnDismissListener(NoOpDismissListener)
        buttonAction!!.setOnClickListener {
            bottomSheetDialog?.dismiss()
            if (sheetShowCallState != 2) {
                restartBaseActivity()
            }
        }
    }

    /**
     * Uses a local dialog, separate from the bottomSheetDialog field. Its OK dismisses the sheet
     * and relaunches billing with the current selectedSku, so a retry buys the same plan.
     */
    fun showRetrySheet(activity: Activity) {
        val view = activity.layoutInflater.inflate(R.layout.premium_retry_bs, null)
        val bottomSheetDialog = BottomSheetDialog(activity)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
        bottomSheetDialog.findViewById<ImageView>(R.id.bs_cancel)!!.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }
        bottomSheetDialog.findViewById<View>(R.id.cancel)!!.setOnClickListener {
            bottomSheetDialog?.dismiss()
        }
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.findViewById<Button>(R.id.ok)!!.setOnClickListener {
            bottomSheetDialog?.dismiss()
            selectedSku?.let { startPurchase(it) }
        }
    }

    /**
     * Each plan row sets selectedPlan and selectedSku and shows its own checkmark while hiding the
     * other two; continue, back and continue-with-ads act on that state or leave.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.yearly_plan -> {
                selectedPlan = "Yearly"
                selectSkuForPlan(SubscriptionSkus.yearlySku)
                rootView.findViewById<ImageView>(ResourceIds.select_year)?.visibility = View.VISIBLE
                rootView.findViewById<ImageView>(ResourceIds.select_month)?.visibility =
                    View.INVISIBLE
                rootView.findViewById<ImageView>(ResourceIds.select_life_time)?.visibility =
                    View.INVISIBLE
                // Matches a free trial written as P3D, the ISO 8601 form for three days; any other
                // trial length, or none, gets the plain recurring text.
                if (selectedSku?.freeTrial?.contains("P3D") == true) {
                    rootView.findViewById<TextView>(ResourceIds.recurring_text)?.setText(
                        (resources?.getString(
                            R.string.recuringanytime_with_trial
                        ))
                    )
                } else {
                    rootView.findViewById<TextView>(ResourceIds.recurring_text)?.setText(
                        (resources?.getString(
                            R.string.recuringanytime
                        ))
                    )
                }
            }
            R.id.monthlyPlan -> {
                selectedPlan = "Monthly"
                selectSkuForPlan(SubscriptionSkus.monthlySku)
                rootView.findViewById<ImageView>(ResourceIds.select_year)?.visibility =
                    View.INVISIBLE
                rootView.findViewById<ImageView>(ResourceIds.select_month)?.visibility =
                    View.VISIBLE
                rootView.findViewById<ImageView>(ResourceIds.select_life_time)?.visibility =
                    View.INVISIBLE
                if (selectedSku?.freeTrial?.contains("P3D") == true) {
                    rootView.findViewById<TextView>(ResourceIds.recurring_text)?.setText(
                        (resources?.getString(
                            R.string.recuringanytime_with_trial
                        ))
                    )
                } else {
                    rootView.findViewById<TextView>(ResourceIds.recurring_text)?.setText(
                        (resources?.getString(
                            R.string.recuringanytime
                        ))
                    )
                }
            }
            // Same steps as selectLifetimePlan, plus recording the plan label; an empty or unset
            // in-app list ends in the error toast.
            R.id.onetimePlan -> {
                try {
                    selectedPlan = "Lifetime"
                    selectedSku = inAppSkuDetails.get(0)
                    rootView.findViewById<ImageView>(ResourceIds.select_year)
                        ?.setVisibility(View.INVISIBLE)
                    rootView.findViewById<ImageView>(ResourceIds.select_month)
                        ?.setVisibility(View.INVISIBLE)
                    rootView.findViewById<ImageView>(ResourceIds.select_life_time)
                        ?.setVisibility(View.VISIBLE)
                    rootView.findViewById<TextView>(ResourceIds.recurring_text)?.setText(
                        (resources?.getString(
                            R.string.one_time_purchase_msg
                        ))
                    )
                } catch (e: Exception) {
                    context?.let {
                        Toasty.error(it, "fetching pack details").show()
                    }
                    CrashReporter.logException(Throwable("Error in selection", e))
                }
            }
            R.id.btn_continue -> {
                // Without a selection, billing is not started and the user is asked to pick an
                // option.
                if (null != selectedSku) {
                    selectedSku?.let {
                        startPurchase(it)
                        AnalyticsLogger.logEventParam(
                            context,
                            "BTN_Upgrade_Package",
                            "Pack",
                            "mParameterValue"
                        )
                    }
                } else {
                    context?.let {
                        Toasty.warning(
                            it,
                            "Please select the premium option."
                        ).show()
                    }
                }
            }
            R.id.backButton -> {
                activity?.finish()
            }
            // Logs the choice to stay with ads before closing the activity.
            R.id.countine_with_ad -> {
                AnalyticsLogger.logEventParam(
                    context,
                    "BTN_Upgrade_Package",
                    "Pack",
                    "Conitnue_With_Ads"
                )
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The click listeners and the tag check below need this root; it must be inflated first.
        rootView = inflater.inflate(R.layout.premium_sku_fragment, container, false)
        monthlyPriceText = rootView.findViewById(R.id.monthly_price)
        yearlyPriceText = rootView.findViewById(R.id.yearly_price)!!
        onetimePriceText = rootView.findViewById(R.id.onetime_price)!!
        rootView.findViewById<RelativeLayout>(ResourceIds.yearly_plan)?.setOnClickListener(this);
        rootView.findViewById<RelativeLayout>(ResourceIds.monthlyPlan)?.setOnClickListener(this);
        rootView.findViewById<RelativeLayout>(ResourceIds.onetimePlan)?.setOnClickListener(this);
        rootView.findViewById<Button>(ResourceIds.btn_continue)?.setOnClickListener(this);
        rootView.findViewById<Button>(ResourceIds.btn_continue)?.setOnClickListener(this);
        rootView.findViewById<ImageView>(ResourceIds.backButton)?.setOnClickListener(this);
        rootView.findViewById<TextView>(ResourceIds.countine_with_ad)?.setOnClickListener(this);
        if (AppUtils.isActivityThemeLight(requireActivity())) {
            defaultBackground = R.drawable.rectangle_border_premium;
        }
        showTagIfAllowed()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application
        // The view model is scoped to this fragment and built by a factory that takes the
        // application.
        billingViewModel = ViewModelProviders.of(
            this,
            BillingViewModelFactory(application)
        ).get(BillingViewModel::class.java)
        // Bound to the view lifecycle, so events stop when the view goes. A missing bundle gives a
        // null name, which matches none of RETRY, DONE or PENDING; other names are ignored.
        billingViewModel.getBillingEvents().observe(viewLifecycleOwner, { billingEvents ->
            val eventName = billingEvents?.getString("EVENT_NAME")
            if (eventName.equals("RETRY", ignoreCase = true)) {
                AnalyticsLogger.logEventParam(
                    context,
                    "BTN_Transaction",
                    "Transaction_Status",
                    "Not_Done"
                )
                // The retry sheet's OK re-runs startPurchase, so a failed transaction can be
                // retried without another plan tap.
                showRetrySheet(requireActivity())
            } else if (eventName.equals("DONE", ignoreCase = true)) {
                // State 1: the success sheet, whose OK restarts BaseActivity.
                showPurchaseResultSheet(requireActivity(), 1)
                AnalyticsLogger.logEventParam(
                    context,
                    "BTN_Transaction",
                    "Transaction_Status",
                    "Done"
                )
            } else if (eventName.equals("PENDING", ignoreCase = true)) {
                AnalyticsLogger.logEventParam(
                    context,
                    "BTN_Transaction",
                    "Transaction_Status",
                    "Not_Done"
                )
                // State 2: the pending sheet, whose OK only dismisses because the purchase is not
                // complete.
                showPurchaseResultSheet(
                    requireActivity(),
                    2
                )
            }
        })
        // Shown before the sku observer is attached, so the spinner covers the price load.
        showDialog()
        // The whole list, of any type, is stored, so selectLifetimePlan's get(0) takes its first
        // entry. The spinner closes only if an inapp entry named premium_rocks_upgrade appears;
        // otherwise the user must cancel it.
        billingViewModel.getSkuDetails().observe(viewLifecycleOwner, {
            if (null != it) {
                inAppSkuDetails = it;

                it.forEach {
                    if (it.type.equals("inapp", ignoreCase = true)) {
                        if(it.sku == "premium_rocks_upgrade"){
                            onetimePriceText?.text = it.price //set the in app pricing too
                            dismissDialog();
                        }
                    }
                }
                // Runs on every update, so the lifetime plan becomes the default each time sku
                // details change, overriding an earlier tap.
                selectLifetimePlan()
            }
        })

        // Subscription sku details arrive here; prices are matched by exact, case-sensitive sku
        // equality, unlike selectSkuForPlan, which ignores case.
        billingViewModel.getPurchases().observe(
            viewLifecycleOwner,
            {
                if (it != null) {
                    Log.d(getLogTag(), it.toString())
                    rootView.findViewById<TextView>(ResourceIds.discountText)
                        ?.setText("save 83%");
                    // Stored for selectSkuForPlan, so a monthly or yearly tap can select a sku
                    // only after this has run.
                    subsSkuDetails = it;
                    it.forEach {
                        if (it.type.equals("subs", ignoreCase = true)) {
                            if(it.sku == SubscriptionSkus.monthlySku){
                                rootView.findViewById<TextView>(ResourceIds.monthly_price)?.text =
                                    it.price
                            }
                            else if(it.sku == SubscriptionSkus.yearlySku){
                                rootView.findViewById<TextView>(ResourceIds.yearly_price)?.text =
                                    it.price
                            }
                        }
                    }
                }
            })
    }
}
