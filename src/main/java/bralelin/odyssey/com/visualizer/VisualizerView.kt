/*
 * Keeps the last BARS volumes and redraws after each receive. receive calls invalidate, so it
 * belongs on the main thread, which is where RecordingSampler posts it.
 */
package bralelin.odyssey.com.visualizer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import bralelin.odyssey.com.R

/**
 * Draws the volumes RecordingSampler hands it as bars, the newest on the right.
 */
class VisualizerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val volumes = ArrayList<Int>()
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.color_blue) }

    fun receive(volume: Int) {
        volumes.add(volume)
        if (volumes.size > BARS) volumes.removeAt(0)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = width.toFloat() / BARS
        volumes.forEachIndexed { index, volume ->
            val barHeight = height * minOf(volume, RecordingSampler.MAX_VOLUME).toFloat() / RecordingSampler.MAX_VOLUME
            // Right-aligns the bars: with 10 values, the first starts at slot 40 of 50. Heights
            // are clamped to MAX_VOLUME and centred, so a volume of 45 on a 200-pixel view spans
            // 50 to 150. Each bar fills 80% of its slot.
            val left = (BARS - volumes.size + index) * barWidth
            canvas.drawRect(left, (height - barHeight) / 2, left + barWidth * 0.8f, (height + barHeight) / 2, paint)
        }
    }

    companion object {
        private const val BARS = 50
    }
}
