/*
 * Orders palette swatches by pixel population, smallest first, so Collections.max in
 * getSwatchColor returns the most populous swatch. One shared instance is created on first use.
 */
package com.ixrovel.themelibrary.colors

import androidx.palette.graphics.Palette
import java.util.Comparator

class SwatchPopulationComparator : Comparator<Palette.Swatch?> {

    override fun compare(a: Palette.Swatch?, b: Palette.Swatch?): Int {
        val aCount = a?.population?.minus(b?.population!!)
        return aCount!!
    }


    companion object {
        private var INSTANCE: SwatchPopulationComparator? = null

        val instance: SwatchPopulationComparator?
            get() {
                if (INSTANCE == null) {
                    INSTANCE = SwatchPopulationComparator()
                }
                return INSTANCE
            }
    }
}
