/*
 * A fragment that shows three instruction steps for either FB or INSTA, picked by the FragmentType
 * that newInstance stores in its arguments and onCreate reads back. onCreateView swaps in item
 * lists from RemoteConfigHelper when it returns a response, sets the step texts and hides the
 * image meant for the other type. It then fills two ViewPager2s. A list must hold exactly five
 * items: 0 and 1 go to the first pager, 2 and 3 to the second, and 4 to the step-three image; any
 * other size leaves these empty.
 */
package ralsalix.loremar.lmvideodownloader.howtouse

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ixrovel.themelibrary.RemoteConfigHelper
import com.ixrovel.themelibrary.ThumbnailAdapter
import com.ixrovel.themelibrary.model.HowToUseItem
import com.ixrovel.themelibrary.model.ThemeImage
import com.ixrovel.themelibrary.model.HowToUseResponse
import ralsalix.loremar.lmvideodownloader.LayoutId
import ralsalix.loremar.lmvideodownloader.ViewId
import java.io.Serializable

class HowToUseFB : Fragment() {
    /**
     * Serializable so that it can be stored in the arguments Bundle with putSerializable.
     */
    enum class FragmentType : Serializable {
        FB, INSTA
    }

    private var fragmentType: FragmentType? = null
    private var step1: TextView? = null
    private var step2: TextView? = null
    private var step3: TextView? = null
    private var viewPager1: ViewPager2? = null
    private var viewPager2: ViewPager2? = null
    /**
     * Both lists start empty, so if no remote response arrives, every size == 5 check fails and
     * nothing is loaded.
     */
    private var fbData: ArrayList<HowToUseItem>? = ArrayList()
    private var instaData: ArrayList<HowToUseItem>? = ArrayList()


    private val instaStep1Text = "Click to \"Instagram icon\"\n" +
            "highlighted on the home page."
    private val instaStep2Text = "Log in to your Instagram Account."
    private val instaStep3Text = "Tap on the \"Download icon\" of the video."
    private val instaRedText = "That's it. Your downloaded videos will be saved on \"Nimbus Saves\"."
    private val fbStep1Text = "Tap on the \"Facebook icon\"\n" +
            "and Login to facebook"
    private val fbStep2Text = "Click on play video button"
    private val fbStep3Text = "Select video from list and click on Download Queue button"
    private val fbRedText = "Done! Your videos will be saved under “Nimbus Saves”."

    /**
     * Converts dp to pixels, adding 0.5 so that toInt rounds to the nearest pixel; for example,
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }


    /**
     * Loads the item's image into the view through Glide, with corners rounded by 10dp converted
     * to pixels.
     */
    private fun loadThumbnail(view: ImageView, getObject: HowToUseItem) {
        try {
            val imageToLoad = getObject.image
            Glide.with(context!!).load(imageToLoad).transform(RoundedCorners(dpToPx(context!!, 10f))).into(view)
        } catch (e: Exception) {
        }
    }


    /**
     * Builds the first pager from items 0 and 1 of the list that matches fragmentType; any value
     * other than FB reads instaData.
     */
    private fun setupFirstPager() {
        val firstTwo = ArrayList<HowToUseItem>().apply {
            if (fragmentType == FragmentType.FB) {
                fbData?.let {
                    if (it.size == 5) {
                        add(it[0])
                        add(it[1])
                    }
                }
            } else {
                instaData?.let {
                    if (it.size == 5) {
                        add(it[0])
                        add(it[1])
                    }
                }
            }
        }

        // Each item's image field is wrapped in a ThemeImage before the list is handed to
        // ThumbnailAdapter along with the hosting activity.
        val pagerAdapter = ThumbnailAdapter(ArrayList(firstTwo.map { ThemeImage(it.image) }), activity)

        viewPager1?.apply {
            adapter = pagerAdapter
            // Turning off clipping lets neighbouring pages draw into the padding area, and
            // offscreenPageLimit 1 keeps one page on each side laid out.
            setClipToPadding(false)
            setClipChildren(false)
            offscreenPageLimit = 1
            // The first child of a ViewPager2 is its inner RecyclerView, so this removes the
            // overscroll glow; ?. skips the step if no child exists yet.
            getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }


    /**
     * Works like setupFirstPager but takes items 2 and 3 for the second pager.
     */
    private fun setupSecondPager() {

        val secondTwo: ArrayList<HowToUseItem> = ArrayList<HowToUseItem>().apply {
            if (fragmentType == FragmentType.FB) {
                fbData?.let {
                    if (it.size == 5) {
                        add(it[2])
                        add(it[3])
                    }
                }
            } else {
                instaData?.let {
                    if (it.size == 5) {
                        add(it[2])
                        add(it[3])
                    }
                }
            }
        }

        val pagerAdapter = ThumbnailAdapter(ArrayList(secondTwo.map { ThemeImage(it.image) }), activity)
        viewPager2?.apply {
            adapter = pagerAdapter
            setClipToPadding(false)
            setClipChildren(false)
            offscreenPageLimit = 1
            getChildAt(0)?.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(fragmentType: FragmentType): HowToUseFB {
            return HowToUseFB().apply {
                arguments = Bundle().apply {
                    putSerializable("key_fragment_type", fragmentType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fragmentType = arguments?.getSerializable("key_fragment_type") as FragmentType?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(LayoutId.how_to_use_fb, container, false)
        // The remote lists replace the defaults only when a response exists; the later ?.apply and
        // ?.let blocks skip any list that is null.
        val response: HowToUseResponse? = RemoteConfigHelper.getHowToUseResponse(activity)
        if (response != null) {
            fbData = response.fbData
            instaData = response.instaData
        }
        step1 = view.findViewById(ViewId.step_1)
        viewPager1 = view.findViewById(ViewId.view_pager1)
        viewPager2 = view.findViewById(ViewId.view_pager2)
        step2 = view.findViewById(ViewId.step_2)
        step3 = view.findViewById(ViewId.step_3)
        if (fragmentType == FragmentType.INSTA) {
            step1?.text = instaStep1Text
            step2?.text = instaStep2Text
            step3?.text = instaStep3Text
            view.findViewById<TextView>(ViewId.red_text)?.text = instaRedText
            // The layout holds a step-three image for each type; the image for the other type is
            // hidden, and only the matching one receives item 4.
            view.findViewById<ImageView>(ViewId.step_3_fb)?.visibility = View.GONE
            instaData?.apply {
                if (size == 5) {
                    loadThumbnail(view.findViewById(ViewId.step_3_insta)!!, get(4))
                }
            }
        } else {
            step1?.text = fbStep1Text
            step2?.text = fbStep2Text
            step3?.text = fbStep3Text
            view.findViewById<TextView>(ViewId.red_text)?.text = fbRedText
            view.findViewById<ImageView>(ViewId.step_3_insta)?.visibility = View.GONE
            fbData?.apply {
                if (size == 5) {
                    loadThumbnail(view.findViewById(ViewId.step_3_fb)!!, get(4))
                }
            }
        }
        // Both pagers are set up only after fbData and instaData have been replaced above, because
        // each setup reads those lists.
        setupFirstPager()
        setupSecondPager()
        return view
    }
}
