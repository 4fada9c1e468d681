package com.ixrovel.music

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixrovel.music.premium2.MakePurchaseFragment
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent

/**
 * The premium plans screen: hosts premium2.MakePurchaseFragment, which shows the plans the
 * billing client reports and starts its purchase flow. Opened from the hub's premium sheet, the
 * home screens and the Me screen.
 */
class PremiumPackScreenNot : BaseActivityParent() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_pack)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.premium_container, MakePurchaseFragment.createFragment())
                .commitAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun launch(context: Context?) {
            context?.startActivity(Intent(context, PremiumPackScreenNot::class.java))
        }

        @JvmStatic
        fun openPremiumScreen(activity: Activity) {
            launch(activity)
        }
    }
}
