/*
 * Common contract for overlay markers that can be positioned, hit-tested and drawn, plus
 * property-style extensions over its getters.
 */
package app.overlay

import android.graphics.Canvas
import app.geometry.Location

interface Marker {
	fun hitTest(pt:Location):Boolean
	fun update(center:Location, start:Location, end:Location)
	fun isCircular():Boolean
	fun getPosition():Location
	/**
	 * Default start and end are fresh (0,0) points, and update always runs before draw.
	 */
	fun moveAndDraw(canvas:Canvas, center:Location,
					start:Location = Location(), end:Location = Location()) {
		update(center,start,end)
		draw(canvas)
	}
	fun draw(canvas:Canvas)
	fun getTag():String
}

val Marker.position: Location get() = getPosition()
val Marker.tag: String get() = getTag()
val Marker.isCircular: Boolean get() = isCircular()
