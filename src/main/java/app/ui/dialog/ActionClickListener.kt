/*
 * Handles clicks for three kinds of controls, picked by a mode fixed at construction: a rating
 * form, a reward ad warning sheet, and a bound view action. The generic fields owner, holder,
 * widget, key and data hold different objects in each mode and are cast back inside onClick.
 * Constructor arguments must therefore match the types that mode expects, or the click throws
 * ClassCastException.
 */
package app.ui.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Toast
import adlisteners.WallpaperAdHelper
import androidx.nemosofts.material.SmoothCheckBox
import app.download.RatingSheet
import app.listeners.ClickHandler
import popupmenu.OverflowMenuWrapper
import interfaces.RewardCallback
import app.ui.context.ViewContext
import com.google.android.material.bottomsheet.BottomSheetDialog
import binding.FocusTracking
import lantevik.hd.wallpaper.R

class ActionClickListener : View.OnClickListener {

    /**
     * Selects the onClick branch and never changes after construction.
     */
    val mode: Int
    val owner: Any
    val holder: Any
    val widget: View
    val key: Any
    val data: Any

    constructor(
        adHelper: WallpaperAdHelper,
        dialog: BottomSheetDialog,
        checkBox: SmoothCheckBox,
        callback: RewardCallback,
        itemId: String
    ) {
        // This constructor always builds the reward ad warning mode. The check box state becomes
        // the saved preference, and the callback and item id are handed to the rewarded ad.
        this.mode = 1
        this.owner = adHelper
        this.holder = dialog
        this.widget = checkBox
        this.data = callback
        this.key = itemId
    }

    /**
     * Callers choose the mode freely, so each argument must have the type that the chosen branch
     * casts it to.
     */
    constructor(owner: Any, holder: Any, widget: View, key: Any, data: Any, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.holder = holder
        this.widget = widget
        this.key = key
        this.data = data
    }

    override fun onClick(view: View) {
        // Mode 0 submits a rating, mode 1 confirms the reward ad warning, any other mode runs a bound action.
        when (mode) {
            0 -> {
                val helper = owner as RatingSheet
                val ratingBar = holder as RatingBar
                // Checks run in order and only the first failing one reacts, so a zero rating is
                // reported before the name, login or network state is examined.
                when {
                    ratingBar.rating == 0f -> Toast.makeText(
                        helper.activity,
                        helper.activity.getString(R.string.enter_rating),
                        Toast.LENGTH_SHORT
                    ).show()

                    (widget as EditText).text.toString().trim().isEmpty() -> {
                        widget.error = helper.activity.getString(R.string.enter_name)
                        widget.requestFocus()
                    }

                    !helper.creditStore.isLogged() -> helper.adHelper.clickLogin()

                    !helper.adHelper.isNetworkConnected -> {
                        Toast.makeText(
                            helper.activity,
                            helper.activity.getString(R.string.subscribe_restart_app),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        // The float rating is truncated, so 4.5 stars becomes 4 and is sent as
                        // "4".
                        val rating = ratingBar.rating.toInt().toString()
                        val myName = widget.text.toString()
                        val requestBody = helper.adHelper.buildRequestBody(
                            "post_rating", 0, key as String,
                            "", myName, helper.creditStore.getUserId(), "",
                            "", "", "", "", rating, data as String, null
                        )
                        // The same truncated integer is passed with the request body.
                        helper.submitRating(requestBody, ratingBar.rating.toInt())
                    }
                }
            }

            1 -> {
                val adHelper = owner as WallpaperAdHelper
                (holder as BottomSheetDialog).dismiss()

                val appContext = adHelper.context
                // The check box choice is written before the ad is requested, with apply saving it
                // asynchronously.
                val user = appContext.getSharedPreferences("APPLICATION_ID_apps_settings", Context.MODE_PRIVATE)
                val edit = user.edit()
                edit.putBoolean("is_reward_ad_warned", (widget as SmoothCheckBox).isChecked)
                edit.apply()

                adHelper.showRewardedAd(data as RewardCallback, key as String)
            }

            else -> {
                val context = owner as ViewContext
                val target = widget
                val menuWrapper = data as OverflowMenuWrapper
                // Focus moves to the clicked view through the div view's input focus tracker. The
                // click handler then receives the stored widget, not the clicked view.
                FocusTracking.handOff(view, context.divView.getInputFocusTracker())
                view.requestFocus()
                // DivKit's action binder (an internal without public form) handled the bound
                // action here; the menu click handler receives the target view.
                ClickHandler(menuWrapper, 10).onClick(target)
            }
        }
    }
}
