/*
 * Hosts a two-tab screen. The layout's ViewPager gets a HotAppPagerAdapter of HotAppFragment
 * pages, and the TabLayout is linked to that pager so its tab titles come from the adapter. The
 * base context is wrapped by ViewPump before any view is inflated, and a back image closes the
 * screen.
 */
package com.ixrovel.themelibrary.hotapp

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixrovel.themelibrary.LayoutRes
import com.ixrovel.themelibrary.ResourceIds
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class HotAppActivity : AppCompatActivity() {
    private var pagerAdapter: HotAppPagerAdapter?=null

    override fun attachBaseContext(context: Context?) {
        val wrapper = ViewPumpContextWrapper.Companion
        // The `!!` throws if the system ever passes a null context.
        super.attachBaseContext(wrapper.wrap(context!!))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.hot_app_activity)

        pagerAdapter = HotAppPagerAdapter(this,supportFragmentManager)

        findViewById<ViewPager>(ResourceIds.view_pager)?.adapter = pagerAdapter
        findViewById<TabLayout>(ResourceIds.tabs)?.setupWithViewPager(findViewById<ViewPager>(ResourceIds.view_pager))
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created ahead
        // of time.
        findViewById<ViewPager>(ResourceIds.view_pager)?.offscreenPageLimit = 0
        findViewById<TabLayout>(ResourceIds.tabs)?.tabGravity = TabLayout.GRAVITY_CENTER
        val backBtn: ImageView? = findViewById(ResourceIds.back)
        backBtn?.setOnClickListener {
            finish()
        }

    }
}
