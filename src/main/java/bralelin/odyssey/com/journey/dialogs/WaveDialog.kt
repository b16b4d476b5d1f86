/*
 * Shows a full-screen translucent dialog with the common message layout over a dimmed background,
 * after saving the caller's activity in the field. Any exception while building or showing it is
 * printed and swallowed.
 */
package bralelin.odyssey.com.journey.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import bralelin.odyssey.com.R

class WaveDialog {
    internal var activity: Activity? = null

    fun alertPopup(activity: AppCompatActivity) {

        this.activity = activity

        try {
            val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
            dialog.window!!.attributes.windowAnimations = R.style.Widget_AppCompat_PopupWindow
            dialog.setContentView(R.layout.common_message_dialog)
            // The 0.6 dim level takes effect only because FLAG_DIM_BEHIND is added on the next
            // line.
            dialog.window!!.attributes.dimAmount = 0.6f
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Together with the next line, neither back press nor an outside touch dismisses the
            // dialog.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
