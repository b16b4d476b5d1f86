/*
 * Shows a non-cancelable dialog, styled by R.style.TransparentProgressDialog, whose content is a
 * single image that spins while the dialog is visible. Both constructors build the same vertical
 * LinearLayout holding the ImageView and centre the window horizontally; the second one also sets
 * a title. The image starts spinning in show(), which relies on a constructor having already set
 * iv.
 */
package bralelin.odyssey.com.common

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout

import bralelin.odyssey.com.R

/**
 * This class represents TransparentProgressDialog entity which represents a dialog with image showing user that activity is processing
 */
class TransparentProgressDialog : Dialog {

    /**
     * Both constructors assign this, so show() can safely use !! on it.
     */
    private var iv: ImageView? = null

    constructor(context: Context, resourceIdOfImage: Int) : super(context, R.style.TransparentProgressDialog) {
        // Window attributes are read, changed and written back so the gravity change takes effect.
        val wlmp = getWindow()!!.getAttributes()
        wlmp.gravity = Gravity.CENTER_HORIZONTAL
        getWindow()!!.setAttributes(wlmp)
        setTitle(null)
        // Back presses cannot dismiss the dialog, so the caller must call dismiss().
        setCancelable(false)
        setOnCancelListener(null)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        iv = ImageView(context)
        iv!!.setImageResource(resourceIdOfImage)
        layout.addView(iv, lp)
        addContentView(layout, lp)

    }

    constructor(context: Context, resourceIdOfImage: Int, title: String) : super(context, R.style.TransparentProgressDialog) {
        val wlmp = getWindow()!!.getAttributes()
        wlmp.gravity = Gravity.CENTER_HORIZONTAL
        getWindow()!!.setAttributes(wlmp)
        setCancelable(false)
        setOnCancelListener(null)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        iv = ImageView(context)
        iv!!.setImageResource(resourceIdOfImage)
        layout.addView(iv, lp)
        addContentView(layout, lp)
        // The title is set here, while the other constructor clears it with null.
        setTitle(title)
    }


    override fun show() {
        super.show()
        // Pivots at 0.5 relative to the image rotate it around its own centre. One full turn takes
        // 3000 ms and repeats forever, until the dialog is dismissed.
        val anim = RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.duration = 3000
        iv!!.animation = anim
        iv!!.startAnimation(anim)
    }

}
