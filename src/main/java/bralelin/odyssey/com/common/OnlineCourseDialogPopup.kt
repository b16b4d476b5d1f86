/*
 * Shows a small dialog in the activity's default dialog theme. Its first two buttons each close it
 * and then call the matching redirect on the VoiceAnalysisActivity passed in, while Cancel only
 * closes it.
 */
package bralelin.odyssey.com.common

import android.app.Dialog
import android.widget.Button

import bralelin.odyssey.com.R
import bralelin.odyssey.com.screens.activities.VoiceAnalysisActivity

/**
 * The voice-analysis menu: Change Password, Online Course, or Cancel.
 */
class OnlineCourseDialogPopup {

    fun alertPopup(activity: VoiceAnalysisActivity) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.online_course_dialog)
        dialog.findViewById<Button>(R.id.btnChangePassword).setOnClickListener {
            dialog.dismiss()
            activity.redirectToChangePassword()
        }
        dialog.findViewById<Button>(R.id.btnOnlineCourse).setOnClickListener {
            dialog.dismiss()
            activity.redirectToOnlineCourseScreen()
        }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
