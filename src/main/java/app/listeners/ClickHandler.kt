/*
 * Routes each click to one of many actions chosen by an integer fixed when the listener is built,
 * so one listener class serves many unrelated views. Each branch casts the stored target to the
 * type its kind expects, so pairing a kind with the wrong target throws ClassCastException only
 * when the view is clicked. The actions include finishing activities, opening a drawer, building
 * an overflow popup menu and showing a privacy dialog. Several kinds only pass the target and view
 * on to static methods. The only state shared across clicks is the NoticeDialog.current field that
 * kind 19 writes.
 */
package app.listeners

import android.view.ViewGroup
import android.view.Window
import android.app.Activity
import android.app.Dialog
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.nemosofts.material.Toasty
import adlisteners.OverflowMenuSource
import adlisteners.WallpaperAdHelper
import app.adapter.GifAdapter
import app.adapter.PostAdapter
import app.adapter.WallpaperAdapter
import app.ui.CategoryFragment
import app.ui.HomeFragment
import app.ui.dialog.DialogActionListener
import app.ui.dialog.DialogDismissListener
import app.ui.redraw.SelectView
import dialog.NoticeDialog
import binding.FocusTracking
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.i9_2
import com.inmobi.media.s4_2
import com.inmobi.media.u7_2
import com.wortise.ads.x2_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import java.util.Objects
import menudata.MenuItemData
import lantevik.hd.wallpaper.R
import lantevik.hd.wallpaper.activity.AboutUsActivity
import lantevik.hd.wallpaper.activity.GIFActivity
import overflow.OverflowItemClickListener
import panel.PanelController
import panel.PanelState
import popupmenu.OverflowMenuWrapper
import render.RenderContext
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Single click listener that performs the action selected by [kind] on [target].
 */
class ClickHandler(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * Only kinds 9, 10, 11, 16, 17 and 20 to 22 use the clicked view; every other kind acts on the
     * target alone.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> { (target as AboutUsActivity).finish() }
            1 -> { (target as GIFActivity).finish() }
            // GravityCompat.START opens the drawer from the left in left-to-right layouts and from
            // the right in right-to-left ones.
            2 -> { (target as DrawerLayout).openDrawer(GravityCompat.START) }
            3 -> {
                val adapter = target as WallpaperAdapter
                // Kinds 3 to 5: a signed-out user's tap on a tile's heart opens the sign-in screen;
                // the heart keeps this handler after sign-in, where it does nothing.
                if (!adapter.preferences.getIsLogged()) {
                    adapter.apiClient.clickLogin()
                }
            }
            4 -> {
                val adapter = target as GifAdapter
                if (!adapter.preferences.getIsLogged()) {
                    adapter.apiClient.clickLogin()
                }
            }
            5 -> {
                val adapter = target as PostAdapter
                if (!adapter.prefs.isLogged()) {
                    adapter.api.clickLogin()
                }
            }
            6 -> {
                val host = target as SelectView
                val selection = host.focusTracker
                if (selection != null) {
                    FocusTracking.handOff(host, selection)
                }
                val popup = host.popup
                val listView = popup.listView
                // Moves the list selection to the first row after any header. If the list is null,
                // the popup is shown without that step.
                listView?.setSelectionAfterHeaderView()
                popup.show()
            }
            7 -> { (target as CategoryFragment).loadCategories() }
            8 -> { (target as HomeFragment).loadHome() }
            9 -> { Toasty.a(target as Dialog, view) }
            10 -> {
                val wrapper = target as OverflowMenuWrapper
                val context = view.context
                // The popup is anchored to the tapped view and opens with bottom-left gravity.
                val popupMenu = PopupMenu(context, view, Gravity.BOTTOM or Gravity.LEFT)
                // With no source the menu stays empty, yet it is still shown below.
                val source = wrapper.helper as OverflowMenuSource?
                if (source != null) {
                    val renderContext = source.renderContext as RenderContext
                    val divView = renderContext.view
                    val menu = popupMenu.menu
                    for (item in source.items as List<MenuItemData>) {
                        // Read before the add, so size is the new item's position: 0 for the first
                        // item, 1 for the second. Every item gets id 0, so this position and the
                        // listener, not the id, tell the items apart.
                        val size = menu.size()
                        val text = item.text
                        val resolver = renderContext.resolver
                        // Each label is evaluated with the resolver when the menu is built on this
                        // click.
                        val menuItem = menu.add(0, 0, 0, text.evaluate(resolver) as CharSequence)
                        val owner = source.owner
                        menuItem.setOnMenuItemClickListener(OverflowItemClickListener(divView, item, resolver, owner, size))
                    }
                }
                popupMenu.show()
            }
            // Kinds 11, 16, 17 and 20 to 22 pass the target and the clicked view to a static
            // method of the target's class.
            11 -> { MaxNativeAdView.b(target as MaxNativeAd, view) }
            // Kinds 12-15 are Material's date picker header toggle and text field end icons
            // (clear text, dropdown, password toggle): Material wires those clicks itself.
            12 -> {}
            13 -> {}
            14 -> {}
            15 -> {}
            16 -> { x2_2.b(target as x2_2, view) }
            17 -> { IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view) }
            18 -> { (target as BottomSheetDialog).dismiss() }
            19 -> {
                // A null or finishing activity gets no dialog, so none is attached to an activity
                // that is going away.
                val activity = (target as WallpaperAdHelper).context as Activity?
                if (activity != null && !activity.isFinishing) {
                    if (NoticeDialog.current != null) {
                        NoticeDialog.current = null
                    }
                    // Each click builds a new dialog and keeps it in the shared NoticeDialog.current field.
                    NoticeDialog.current = Dialog(activity)
                    // Must come before setContentView, because Android rejects a window feature
                    // requested after content is added.
                    NoticeDialog.current.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    NoticeDialog.current.setContentView(R.layout.dialog_privacy)
                    // Both buttons use !!, so a layout missing either id throws here before the
                    // dialog is shown.
                    NoticeDialog.current.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener(DialogDismissListener(0))
                    NoticeDialog.current.findViewById<View>(R.id.btn_ok)!!
                        .setOnClickListener(DialogActionListener(activity, 1))
                    val window = NoticeDialog.current.window
                    Objects.requireNonNull(window)
                    window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    NoticeDialog.current.window!!.attributes.windowAnimations = R.style.DialogAnimation
                    NoticeDialog.current.show()
                    val dialogWindow = NoticeDialog.current.window
                    // After showing, the window spans the full width and wraps the height of its
                    // content.
                    dialogWindow?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
            20 -> { i9_2.a(target as i9_2, view) }
            21 -> { s4_2.a(target as s4_2, view) }
            22 -> { u7_2.a(target as u7_2, view) }
            else -> {
                // Every kind outside 0 to 22 lands here, including negative ones. The store gets a
                // new state that PanelState.copyOf builds from the current one.
                val controller = target as PanelController
                val store = controller.store
                store.update(PanelState.copyOf(store.state as PanelState, true, 0, 0, null, null, 30))
            }
        }
    }
}
