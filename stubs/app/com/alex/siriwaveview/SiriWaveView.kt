/*
 * Stand-in for the SiriWaveView library view, which no registry serves: a sine wave that moves
 * between startAnimation() and stopAnimation() and lies flat otherwise.
 */
package com.alex.siriwaveview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import kotlin.math.PI
import kotlin.math.sin

/**
 * While running, each onDraw advances the phase by 0.2 and asks for another frame, drawing two
 * periods across the width with an amplitude of 40% of the height.
 */
class SiriWaveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.rgb(0x1E, 0x88, 0xE5)
    }
    private val path = Path()
    private var phase = 0.0
    private var running = false

    fun startAnimation() {
        running = true
        invalidate()
    }

    fun stopAnimation() {
        running = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val middle = height / 2f
        val amplitude = if (running) height * 0.4 else 0.0
        path.reset()
        path.moveTo(0f, middle)
        for (x in 0..width step 4) {
            path.lineTo(x.toFloat(), (middle + amplitude * sin(4 * PI * x / width + phase)).toFloat())
        }
        canvas.drawPath(path, paint)
        if (running) {
            phase += 0.2
            postInvalidateOnAnimation()
        }
    }
}
