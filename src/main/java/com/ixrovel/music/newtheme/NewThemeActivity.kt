/*
 * Hosts the theme picker: onCreate shows NewThemeUIFragment, styles the status bar and title, and
 * records whether the launch came from a notification. The fragment calls back through
 * RewardedThemeClickListener to open either the player-theme screen or the premium theme screen. A
 * RESULT_OK from the premium screen, or from request 1001, finishes this screen and restarts
 * BaseActivity in a fresh task. Back, including the discard button, opens the splash action in a
 * new task when launched from a notification and behaves normally otherwise.
 */
package com.ixrovel.music.newtheme

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.ixrovel.customthemelib.themepreferences.changetheme.ChangeAppTheme
import com.ixrovel.customthemelib.themepreferences.changetheme.PlayerThemeActivity
import com.ixrovel.music.hamburger.BaseActivity
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class NewThemeActivity : BaseActivityParent(), NewThemeUIFragment.RewardedThemeClickListener {

    private var isFromNotification: Boolean = false
    /**
     * Wraps the base context with ViewPump so views inflated by this activity pass through its
     * interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(R.layout.new_theme_activity)
        this.loadAds()
        val ft = supportFragmentManager.beginTransaction()
        val fragment = NewThemeUIFragment()
        ft.replace(R.id.container, fragment, "categoryFragment")
        // commitAllowingStateLoss lets the swap go through even after state was saved, at the cost
        // of that transaction not being restored.
        ft.commitAllowingStateLoss()
        this.window.statusBarColor = resources.getColor(R.color.material_gray_200)
        findViewById<TextView>(ResourceIds.title_text_view)?.let {
            CrashReporter.applyFont2(it)
        }
        val discard = findViewById<ImageView>(ResourceIds.discardChangingTheme)
        // Routed through onBackPressed so the notification case there also applies to the discard
        // button.
        discard?.setOnClickListener {
            onBackPressed()
        }
        // Without the extra, isFromNotification stays false.
        if (intent.hasExtra("FROM_NOTIFICATION")) {
            isFromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false)
        }
    }

    /**
     * Finishes first, then CLEAR_TASK with NEW_TASK starts BaseActivity as the only activity of a
     * new task, dropping the theme screens beneath it.
     */
    private fun returnToHome() {
        finish()
        val intent = Intent(this,BaseActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
    /**
     * Started without asking for a result, so coming back from it never triggers returnToHome.
     */
    override fun onPlayerThemeSelected() {
        val myIntent = Intent(this, PlayerThemeActivity::class.java)
        myIntent.putExtra("OPEN_PLAYER_SCREEN",false)
        startActivity(myIntent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)


    }

    override fun onPremiumThemeSelected() {
        val myIntent = Intent(this, ChangeAppTheme::class.java)
        myIntent.putExtra("THEME_TYPE", "PREMIUM")
        // AppUtils.themeVersion doubles as the request code that onActivityResult matches.
        startActivityForResult(myIntent, AppUtils.themeVersion)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancel, leaves this screen open.
        if (requestCode == AppUtils.themeVersion) {
            if (resultCode == Activity.RESULT_OK) {
               returnToHome()
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
           returnToHome()
        }
    }

    override fun onBackPressed() {
        if (isFromNotification) {
            // Started by action string, not by class; NEW_TASK with CLEAR_TASK replaces the
            // current task with it.
            val act = Intent("com.ixrovel.music.videoplayer.SSSplash")
            act.putExtra("FROM_NOTIFICATION", true)
            act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(act)
            finish()
        } else {
            super.onBackPressed()
        }
    }

}
