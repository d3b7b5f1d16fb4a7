/*
 * A mutable integer point with in-place edits (translate, add(Location), set, assign), alongside
 * plus and companion helpers that return new instances and leave their inputs untouched. The
 * companion also maps points through an android Matrix and truncates the results back to integers.
 */
package app.geometry

import android.graphics.Matrix
import android.graphics.Point
import kotlin.math.abs
import kotlin.math.sqrt

class Location {

	constructor(pt:Point) {
		setFromPoint(pt)
	}
	constructor(x:Int, y:Int) {
		set(x,y)
	}
	constructor() {
		x = 0
		y = 0
	}

	fun distanceTo(loc:Location):Float {
		val xx = x - loc.x
		val yy = y - loc.y
		return sqrt((xx*xx+yy*yy).toDouble()).toFloat()
	}
	fun getX() = x
	fun getY() = y

	/**
	 * Returns a new point dist pixels from this point toward loc. From (0,0) toward (6,8) with
	 * dist 5, the offset is scaled by 5/10, giving (3,4); fractions truncate toward zero.
	 */
	fun interpolate(loc:Location, dist:Float):Location {
		val totalDist = distanceTo(loc)
		val xx = x-(x-loc.x)*dist/totalDist
		val yy = y-(y-loc.y)*dist/totalDist
		return Location(xx.toInt(),yy.toInt())
	}
	/**
	 * Changes this point and returns it for chaining, unlike plus, which builds a copy.
	 */
	fun translate(dx:Int, dy:Int):Location {
		x += dx
		y += dy
		return this;
	}
	fun add(v:Location):Location {
		return translate(v.x,v.y)
	}

	fun set(x:Int, y:Int) {
		this.x = x
		this.y = y
	}
	fun setFromPoint(pt:Point) {
		x = pt.x
		y = pt.y
	}
	fun assign(loc:Location) {
		x = loc.x
		y = loc.y
	}
	fun setX(v:Int) {
		x = v
	}
	fun setY(v:Int) {
		y = v
	}

	/**
	 * Returns the smaller of the two axis gaps: (0,0) against (3,7) gives 3.
	 */
	fun minAxisDistance(loc:Location):Int {
		val xx = abs(x - loc.x)
		val yy = abs(y - loc.y)
		return if (xx<yy) xx else yy
	}
	fun toPoint() = Point(x,y)

	override fun toString():String {
		return "(${x}, ${y})"
	}
	internal var x = 0
	internal var y = 0

	operator fun plus(v:Location) = offsetBy(this, v.x, v.y)

	companion object {
		// Each JvmName avoids a JVM signature clash with the companion function of the same name.
		@JvmName("midpointExt") fun Location.midpoint(other:Location) = midpoint(this, other)
		@JvmName("differenceExt") fun Location.difference(other:Location) = difference(this, other)
		@JvmName("offsetBackByExt") fun Location.offsetBackBy(dx:Int, dy:Int) = offsetBackBy(this, dx, dy)
		fun Location.add(dx:Int, dy:Int) = offsetBy(this, dx, dy)
		@JvmName("mapPointExt") fun Point.mapPoint(matrix:Matrix) = mapPoint(this, matrix)
		@JvmName("mapPointInverseExt") fun Point.mapPointInverse(matrix:Matrix) = mapPointInverse(this, matrix)
		// Applies only the affine part of the matrix and ignores the perspective row; a translate
		// of (10,5) maps (2,3) to (12,8).
		fun mapPoint(pt:Point, matrix:Matrix):Location {
			val values = FloatArray(9)
			matrix.getValues(values)
			// [MSCALE_X, MSKEW_X,  MTRANS_X,
            //  MSKEW_Y,  MSCALE_Y, MTRANS_Y,
            //  MPERSP_0, MPERSP_1, MPERSP_2]
            val xx = values[Matrix.MSCALE_X] * pt.x + values[Matrix.MSKEW_X] * pt.y + values[Matrix.MTRANS_X]
			val yy = values[Matrix.MSKEW_Y] * pt.x + values[Matrix.MSCALE_Y] * pt.y + values[Matrix.MTRANS_Y]
			return Location(xx.toInt(),yy.toInt())
		}
		fun mapPointInverse(pt:Point, matrix:Matrix):Location {
			val inverse = Matrix()
			matrix.invert(inverse)
			return mapPoint(pt,inverse)
		}
		// Integer division truncates, so (1,1) and (2,2) give (1,1).
		fun midpoint(pt1:Location, pt2:Location):Location {
			return Location((pt1.getX()+pt2.getX())/2,(pt1.getY()+pt2.getY())/2)
		}
		fun offsetBy(pt:Location, dx:Int, dy:Int):Location {
			return Location(pt.getX()+dx,pt.getY()+dy)
		}
		fun offsetBackBy(pt:Location, dx:Int, dy:Int):Location {
			return Location(pt.getX()-dx,pt.getY()-dy)
		}
		// Returns the vector from pt1 to pt2, that is, pt2 minus pt1.
		fun difference(pt1:Location, pt2:Location):Location {
			return Location(pt2.getX()-pt1.getX(),pt2.getY()-pt1.getY())
		}
	}
}
