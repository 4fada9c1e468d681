/*
 * Shrinks each pager page vertically by its distance from the centre: scaleY is 1 at position 0,
 * 0.925 at ±0.5 and 0.85 at ±1.
 */
package com.ixrovel.customthemelib.themepreferences.changetheme

import android.view.View
import androidx.viewpager2.widget.ViewPager2

internal object PageScaleTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val absPos = Math.abs(position)

        page.apply {

            //Scale the view from the center
            scaleY = (1 - absPos) * 0.15f + 0.85f

        }
    }
}
