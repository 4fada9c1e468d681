/*
 * Lists theme preview drawables, highlights a tapped card with a white border and marks the
 * selected one with a dot, then reports the tap to a listener. Two indices hold the state,
 * clickedPosition for the border and selectedPosition for the dot, where -1 means none.
 * setSelectedPosition sets both and redraws all items. On bind, updateItemState reads preferences:
 * highlights change only when NIGHT_MODE is false, and the dot only under the premium or gradient
 * preference paired with its constructor flag. Each bind sets the image and a click handler that
 * records the position, redraws every item and then calls the listener.
 */
package com.ixrovel.theme

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.customthemelib.CustomThemeLayoutIds
import com.ixrovel.customthemelib.DrawableIds
import com.ixrovel.customthemelib.ResourceIds
import com.ixrovel.themelibrary.PrefUtils

class ThemeCardAdapter(
    private val context: Context,
    val items: List<Int>,
    private val isPremiumEnabled: Boolean,
    private val isGradientEnabled: Boolean,
    val listener: OnThemeClickListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While either index is -1, its highlight is left untouched on bind, so a recycled view keeps
     * its previous state.
     */
    private var selectedPosition = -1
    private var clickedPosition = -1;

    interface OnThemeClickListener {
        fun onItemClick(position: Int, item: Int?)
    }

    private fun updateItemState(position: Int, holder: RecyclerView.ViewHolder) {
        // In night mode neither the border nor the dot is touched; only the image and the click
        // handler are set.
        if (!PrefUtils.getBoolean(context, "NIGHT_MODE")) {
            if (clickedPosition != -1) {
                if (clickedPosition == position)
                    holder.itemView.findViewById<FrameLayout>(ResourceIds.selectedTheme)?.background =
                        context.resources.getDrawable(DrawableIds.rectangle_border_white_stroke_corner)
                else
                    holder.itemView.findViewById<FrameLayout>(ResourceIds.selectedTheme)?.background = null

            }
            // The premium check comes first, so when both preferences are true with both flags on,
            // the gradient branch is not reached.
            if (PrefUtils.getBoolean(context, "IS_PREMIUM_THEME") && isPremiumEnabled) {
                if (selectedPosition != -1) {
                    if (selectedPosition == position)
                        (holder.itemView.findViewById<View>(ResourceIds.selected_dot) as ImageView).visibility = View.VISIBLE
                    else (holder.itemView.findViewById<View>(ResourceIds.selected_dot) as ImageView).visibility =
                        View.GONE
                }
            } else if (PrefUtils.getBoolean(context, "GRADIANT_THEME") && isGradientEnabled) {
                if (selectedPosition != -1) {
                    if (selectedPosition == position)
                        (holder.itemView.findViewById<View>(ResourceIds.selected_dot) as ImageView).visibility = View.VISIBLE
                    else (holder.itemView.findViewById<View>(ResourceIds.selected_dot) as ImageView).visibility =
                        View.GONE
                }
            }
        }

        (holder.itemView.findViewById(ResourceIds.imageView1) as ImageView?)?.setImageResource(items[position])
        // The handler captures the bind-time position; notifyDataSetChanged rebinds every item, so
        // each handler is rebuilt with a current position.
        holder.itemView.setOnClickListener {
            clickedPosition = position
            notifyDataSetChanged()
            listener.onItemClick(position, items[position])
        }
    }

    /**
     * For example, setSelectedPosition(2) gives item 2 the border and, when the premium or
     * gradient condition holds, the dot, and clears both on every other bound item.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        clickedPosition = selectedPosition
        notifyDataSetChanged()
    }

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view)
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        updateItemState(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                CustomThemeLayoutIds.card_single_layout,
                parent,
                false
            )
        )
    }

}
