package bralelin.odyssey.com.journey.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.TranslateAnimation

import bralelin.odyssey.com.R

/**
 * Full-screen voice scan: a line sweeps down and up the screen for the length of the scan tone,
 * then the animation ends by itself and the listener gets its end.
 */
class ScanLineDialog(context: Context, theme: Int, private val animationListener: Animation.AnimationListener) :
    Dialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.scan_line_dialog)
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f
        )
        // One pass over the whole scan whose interpolator sweeps the line down and up SWEEPS
        // times: as repeats, Robolectric ended the animation after about 2.4 s instead of 22 s.
        animation.duration = SCAN_DURATION
        animation.interpolator = Interpolator { t -> (t * SWEEPS % 2f).let { if (it > 1f) 2f - it else it } }
        animation.setAnimationListener(animationListener)
        findViewById<View>(R.id.scanLine).startAnimation(animation)
    }

    companion object {
        // The 22-second tone JourneyActivity plays during the scan
        const val SCAN_DURATION = 22000L
        const val SWEEPS = 11
    }
}
