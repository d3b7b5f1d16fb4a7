/*
 * Draws a translucent rounded rectangle centered on a point and turned to follow the line from
 * start to end. update trims the ends, measures the angle and stores a padded upright box in
 * bounds. draw then rotates the canvas by that angle before painting the box, so update must come
 * first, which moveAndDraw ensures.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import app.geometry.Location
import com.tools.app.utils.Logger
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min

class RectMarker(rect:Rect = Rect(), tag:String):Marker {
	override fun getTag(): String {
		return tag
	}
	/**
	 * A hit is any point within size/2 of the center, regardless of the rotated box shape.
	 */
	override fun hitTest(pt: Location):Boolean {
		return center.distanceTo(pt) < size/2
	}
	override fun update(center:Location, start:Location, end:Location) {
		this.center.assign(center)
		this.start.assign(start)
		this.end.assign(end)
		// 计算角度,这段比较麻烦，先得计算原本的角度，再换算到新的坐标系里面去计算
		val rotateStart = Location()
		val rotateEnd = Location()
		// Both ends are first pulled to size/2 from the center, each along its own direction.
		this.start.assign(this.center.interpolate(start, (size/2f)))
		this.end.assign(this.center.interpolate(end, (size/2f)))
		Logger.log("start and end:" + this.start + " x " + this.end)
		if (start.getY()==end.getY()) {
			// 直接处理平行X轴的情况
			angle = 0.0
		} else {
			// The angle is in degrees, between -90 and 90. A vertical line divides by zero, which
			// gives an infinite ratio and so ±90.
			angle = atan(1.0 * (start.getY() - end.getY()) / (start.getX() - end.getX())) * 180.0 / Math.PI
		// 变换到旋转坐标系
			var matrix = Matrix()
			// Rotating by -angle about the center turns the original start-to-end line parallel to
			// the x axis.
			matrix.postTranslate(-center.getX().toFloat(), -center.getY().toFloat())
			matrix.postRotate(-angle.toFloat())
			matrix.postTranslate(center.getX().toFloat(), center.getY().toFloat())
			rotateStart.assign(Location.mapPoint(Point(start.getX(), start.getY()), matrix))
			matrix = Matrix()
			matrix.postTranslate(-center.getX().toFloat(), -center.getY().toFloat())
			matrix.postRotate(-angle.toFloat())
			matrix.postTranslate(center.getX().toFloat(), center.getY().toFloat())
			rotateEnd.assign(Location.mapPoint(Point(end.getX(), end.getY()), matrix))
			Logger.log("${getTag()} angle is " + angle)
			Logger.log("rotate to start and end:" + this.start + " x " + this.end)
			// The ends are trimmed again to size/2 from the center, now in the rotated frame.
			this.start.assign(center.interpolate(rotateStart, size/2f))
			this.end.assign(center.interpolate(rotateEnd, size/2f))
		}
		// Builds the axis-aligned box of the two ends padded by cornerRadius. For example, with
		// ends at center±(size/2, 0), it is size+2·cornerRadius wide and 2·cornerRadius tall.
		val left = min(this@RectMarker.start.getX(), this@RectMarker.end.getX())
		val top = min(this@RectMarker.start.getY(), this@RectMarker.end.getY())
		val right = max(this@RectMarker.start.getX(), this@RectMarker.end.getX())
		val bottom = max(this@RectMarker.start.getY(), this@RectMarker.end.getY())
		getBounds().set(left-cornerRadius, top-cornerRadius, right+cornerRadius, bottom+cornerRadius)
	}
	override fun isCircular():Boolean {
		return false
	}
	override fun getPosition():Location {
		return center
	}
	override fun moveAndDraw(canvas: Canvas, center: Location, start: Location, end: Location) {
		super.moveAndDraw(canvas, center, start, end)
	}
	override fun draw(canvas: Canvas) {
		canvas.save()
		// Rotating by +angle about the center undoes the -angle used in update, so the upright box
		// is painted along the original line.
		canvas.rotate(angle.toFloat(), center.getX().toFloat(), center.getY().toFloat())
		var fillRect = RectF(getBounds())
		canvas.drawRoundRect(fillRect, cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint)
		var strokeRect = RectF(getBounds())
		canvas.drawRoundRect(strokeRect, cornerRadius.toFloat(), cornerRadius.toFloat(), strokePaint)
		canvas.restore()
	}
	fun getBounds():Rect {
		return bounds
	}
	/**
	 * The constructor parameter shadows the rect property here, so bounds is the caller's Rect and
	 * update writes into it.
	 */
	private var bounds = rect
	private var tag = tag
	private val cornerRadius = com.tools.app.common.dpToPx(5)
	private val size = com.tools.app.common.dpToPx(37)
	private val fillPaint = Paint().apply {
		color = android.graphics.Color.WHITE
		alpha = 154
		style = Paint.Style.FILL
		isAntiAlias = true
		isDither = true
	}
	private val strokePaint = Paint().apply {
		color = android.graphics.Color.parseColor("#2e76fe")
		style = Paint.Style.STROKE
		strokeWidth = 1.toFloat()*com.tools.app.common.dpToPx(1)
		strokeCap = Paint.Cap.ROUND  //设置笔触头样式为圆形
		strokeJoin = Paint.Join.ROUND // 设置笔触拐角样式为圆角
		isAntiAlias = true
		isDither = true
	}
	private val center = Location()
	private val start = Location()
	private val end = Location()
	private val rect = Rect()
	/**
	 * Degrees from the last update; 0 until then.
	 */
	private var angle = 0.0
}
