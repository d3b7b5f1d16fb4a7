/*
 * Draws a round marker as a translucent white disc with a blue outline. It sits at a single point
 * that update copies from center, and start and end are ignored.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.geometry.Location
import com.tools.app.utils.Logger

class CircleMarker(rect:Rect = Rect(), tag:String):Marker {
	override fun getTag():String {
		return tag
	}
	/**
	 * Logs, then counts a touch as a hit when it is within twice the radius, so within 20dp of the
	 * center.
	 */
	override fun hitTest(pt: Location):Boolean {
		Logger.log("${getTag()} at " + getPosition())
		return position.distanceTo(pt) < radius*2
	}
	override fun update(center:Location, start:Location, end:Location) {
		position.assign(center)
	}
	override fun isCircular():Boolean {
		return true
	}
	override fun getPosition():Location {
		return position
	}
	override fun moveAndDraw(canvas: Canvas, center: Location, start: Location, end: Location) {
		super.moveAndDraw(canvas, center, start, end)
	}
	/**
	 * Nothing is drawn while either coordinate is 0, which covers the initial (0,0) position
	 * before any update.
	 */
	override fun draw(canvas: Canvas) {
		if (position.getX()!=0 && position.getY()!=0) {
			canvas.save()
			canvas.drawCircle(position.getX().toFloat(), position.getY().toFloat(), radius, fillPaint)
			canvas.drawCircle(
				position.getX().toFloat(),
				position.getY().toFloat(),
				radius,
				strokePaint
			)
			canvas.restore()
		}
	}
	private var bounds = rect
	private var tag = tag
	private val radius = com.tools.app.common.dpToPx(10).toFloat()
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
	/**
	 * This one instance is overwritten in place by update, so the object returned by getPosition
	 * reflects later moves.
	 */
	private val position = Location()
}
