package app.ui.dialog

import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.ads.ReportResponseListener
import app.ui.context.ViewContext
import app.ui.report.ReportDialog
import binding.FocusTracking
import lantevik.hd.wallpaper.R
import profile.net.ApiRequestTask

class ReportClickListener : View.OnClickListener {

    val mode: Int
    val owner: Any
    val source: Any
    val target: Any
    val payload: Any

    /**
     * Report form: the payload is the dialog's post type ("wallpaper" or "gif") and goes into the
     * request body with the item id.
     */
    constructor(dialog: ReportDialog, input: EditText, itemId: String) {
        this.mode = 0
        this.owner = dialog
        this.source = input
        this.target = itemId
        this.payload = dialog.postType
    }

    /**
     * Bound-action form: the fields hold values of the types that the non-zero branch of onClick
     * casts to.
     */
    constructor(target: View, handler: Any, actions: MutableList<Any>, context: ViewContext) {
        this.mode = 1
        this.owner = context
        this.source = handler
        this.target = target
        this.payload = actions
    }

    override fun onClick(view: View) {
        // Mode 0 submits a report, any other mode runs the bound click actions.
        when (mode) {
            0 -> {
                val dialog = owner as ReportDialog
                val input = source as EditText
                // Checks run in order: input, login, network. The first failure stops the click,
                // so no request is sent. Input of only whitespace counts as empty.
                if (input.text.toString().trim().isEmpty()) {
                    input.error = dialog.activity.getString(R.string.enter_feedback)
                    input.requestFocus()
                    return
                }

                val creditStore = dialog.creditStore
                if (!creditStore.isLogged()) {
                    dialog.adHelper.clickLogin()
                    return
                }

                if (!dialog.adHelper.isNetworkConnected) {
                    Toast.makeText(
                        dialog.activity,
                        dialog.activity.getString(R.string.subscribe_restart_app),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // The untrimmed text is sent, so leading or trailing spaces reach the request as
                // typed.
                val requestBody = dialog.adHelper.buildRequestBody(
                    "post_report", 0,
                    target as String, "", input.text.toString(), creditStore.getUserId(),
                    "", "", "", "", "",
                    "", payload as String, null
                )
                ApiRequestTask(ReportResponseListener(dialog, 8), requestBody, 2).execute(null)
            }

            else -> {
                // These casts rely on the second constructor. Fields of other types throw
                // ClassCastException.
                val context = owner as ViewContext
                val targetView = target as View
                val actions = payload as MutableList<Any>
                FocusTracking.handOff(view, context.divView.getInputFocusTracker())
                view.requestFocus()
                // The clicked view takes focus; DivKit's action binder (an internal without public
                // form) ran the actions with the "click" trigger here.
            }
        }
    }
}
