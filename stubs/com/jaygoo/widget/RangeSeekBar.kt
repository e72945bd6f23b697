// Stand-in for jaygoo's RangeSeekBar (not served): a drag moves the nearer of its two thumbs.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * The custom attributes in attrs are not read, so the range is 0 to 0 until setRange; the
 * library's view also takes rsb_min, rsb_max and similar values from XML.
 */
class RangeSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    inner class SeekBar {
        var value = 0f
        var text = ""

        fun setIndicatorText(text: String) {
            this.text = text
            invalidate()
        }
    }

    val leftSeekBar = SeekBar()
    val rightSeekBar = SeekBar()
    private var min = 0f
    private var max = 0f
    private var minInterval = 0f
    private var draggingLeft = true
    private var listener: OnRangeChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24f }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) {
        this.listener = listener
    }

    /** A drag keeps the thumbs [minInterval] apart. */
    fun setRange(min: Float, max: Float, minInterval: Float) {
        this.min = min
        this.max = max
        this.minInterval = minInterval
    }

    fun setProgress(left: Float, right: Float) = change(left, right, false)

    private fun change(left: Float, right: Float, isFromUser: Boolean) {
        leftSeekBar.value = left.coerceIn(min, max)
        rightSeekBar.value = right.coerceIn(leftSeekBar.value, max)
        invalidate()
        listener?.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, isFromUser)
    }

    private fun x(value: Float) = paddingLeft + (width - paddingLeft - paddingRight) * (value - min) / (max - min)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val value = min + (event.x - paddingLeft) / (width - paddingLeft - paddingRight) * (max - min)
        val (left, right) = leftSeekBar.value to rightSeekBar.value
        if (event.action == MotionEvent.ACTION_DOWN) {
            draggingLeft = abs(value - left) <= abs(value - right)
            listener?.onStartTrackingTouch(this, draggingLeft)
        }
        if (draggingLeft) change(minOf(value, right - minInterval), right, true) else change(left, maxOf(value, left + minInterval), true)
        if (event.action == MotionEvent.ACTION_UP) listener?.onStopTrackingTouch(this, draggingLeft)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        paint.color = Color.LTGRAY
        canvas.drawRect(x(min), y - 3, x(max), y + 3, paint)
        paint.color = Color.rgb(0x1E, 0x88, 0xE5)
        canvas.drawRect(x(leftSeekBar.value), y - 3, x(rightSeekBar.value), y + 3, paint)
        for (bar in listOf(leftSeekBar, rightSeekBar)) {
            canvas.drawCircle(x(bar.value), y, 14f, paint)
            canvas.drawText(bar.text, x(bar.value) - paint.measureText(bar.text) / 2, y - 22, paint)
        }
    }
}
