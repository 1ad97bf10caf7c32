/*
 * Scores come in through setExamScores and are turned into pixel points by updateMarkerPoints;
 * onDraw then joins those points with lines and dots above a baseline axis. The points are
 * recomputed when the scores change and when the size changes, since they depend on width and
 * height.
 */
package com.cyriro.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.support.v4.content.ContextCompat
import com.cyriro.R

/**
 * Line graph of recent exam scores (percent, oldest first). After each layout or new scores it
 * hands the listener the point of every score, so the screen can place a marker over each.
 */
class ExamMetricsGraphView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface Listener {
        fun onMarkersChanged(markerPoints: List<MarkerPoint>)
    }

    class MarkerPoint(val score: Int, val x: Float, val y: Float)

    private var listener: Listener? = null
    private var examScores: List<Int> = emptyList()
    private var markerPoints: List<MarkerPoint> = emptyList()
    private val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.primary)
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, resources.displayMetrics)
    }
    private val axisPaint = Paint().apply { color = ContextCompat.getColor(context, R.color.slate) }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setExamScores(examScores: List<Int>) {
        // The list is copied, so later changes to the caller's list don't move the drawn points.
        this.examScores = ArrayList(examScores)
        updateMarkerPoints()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMarkerPoints()
    }

    /** Scores spread evenly across the width; 100% sits at the top padding, 0% at the bottom. */
    private fun updateMarkerPoints() {
        // Before layout the view has no size; the points are built later from onSizeChanged, so
        // the listener never gets coordinates from a zero-size view.
        if (width == 0 || height == 0) return
        val graphWidth = width - 2 * padding
        val graphHeight = height - 2 * padding
        markerPoints = examScores.mapIndexed { index, score ->
            val x = if (examScores.size == 1) width / 2f else padding + graphWidth * index / (examScores.size - 1)
            // Scores outside 0 to 100 are clamped only for placement and keep their value on the
            // marker; a score of 75 on a graph area 200 px high lies at y = padding + 50.
            MarkerPoint(score, x, padding + graphHeight * (100 - score.coerceIn(0, 100)) / 100f)
        }
        listener?.onMarkersChanged(markerPoints)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(padding, height - padding, width - padding, height - padding, axisPaint)
        // Lines join only consecutive points, so a single score draws just its dot.
        markerPoints.zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, linePaint) }
        markerPoints.forEach { canvas.drawCircle(it.x, it.y, linePaint.strokeWidth * 2, linePaint) }
    }
}
