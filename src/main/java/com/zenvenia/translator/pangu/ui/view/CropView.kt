/*
 * Shows a dimmed overlay on a displayed photo with a four-cornered crop region that the user
 * reshapes by dragging corner and side markers. Corners are kept in view pixels. Callers set the
 * photo size and crop points, then call setBitmapMatrix, which maps those bitmap points (or the
 * photo's full corners) to the screen through the matrix plus PADDING and also fixes originalRect,
 * the photo's on-screen bounds. A single-finger press picks a marker, and each later position is
 * clamped to originalRect. A corner moves only when its canMove check accepts the new shape, and
 * the mask and border paths are rebuilt after each move. While a marker is held, onDraw adds a
 * round preview cut from a snapshot of the photo made after setBitmap.
 */
package com.zenvenia.translator.pangu.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.Keep
import app.geometry.Location
import app.geometry.Location.Companion.add
import app.geometry.Location.Companion.difference
import app.geometry.Location.Companion.mapPoint
import app.geometry.Location.Companion.mapPointInverse
import app.geometry.Location.Companion.midpoint
import app.geometry.Location.Companion.offsetBackBy
import app.overlay.CircleMarker
import app.overlay.Marker
import app.overlay.RectMarker
import app.overlay.isCircular
import app.overlay.position
import app.overlay.tag
import com.tools.app.common.dpToPx
import com.tools.app.common.getScreenWidth
import com.tools.app.utils.Logger

/**
 * Acts as its own touch listener, registered in init, and also overrides dispatchTouchEvent, which
 * runs before that listener and decides whether the parent may intercept.
 */
@Keep
class CropView : View, View.OnTouchListener {
    fun setCropCallback(callback: CropCallback?) {

    }
    private var mBitmap:Bitmap?= null
    private var mCallback: CropCallback? = null
    //切图的四个点坐标
    private var mCropedPoints: Array<Point>? = null
    private var mIsCrop = true
    /**
     * Maps bitmap pixels to view pixels before PADDING is added; setBitmapMatrix replaces its
     * contents and recomputes every corner.
     */
    val mBitmapMatrix: Matrix  = Matrix()
    var viewWidth:Int = 0
    var viewHeight:Int = 0
    /**
     * Added after the matrix in toScreenLoc and subtracted before the inverse mapping in
     * toBitmapLoc, so both directions must use the same value.
     */
    private val PADDING = 20.dpToPx()
    //允许View缩小到的大小
    private val MIN_SIZE = 20
    /**
     * Half the length of each crosshair arm drawn at the preview's center.
     */
    private val MAGNIFIER_CROSS_SIZE = 10.dpToPx()

    /**
     * Corner markers are circular and side markers rectangular; updateTouchEvent uses isCircular
     * to send a drag to moveCornerMarker or moveSideMarker.
     */
    private val ltCorner = CircleMarker(tag = "lt")
    private val rtCorner = CircleMarker(tag = "rt")
    private val lbCorner = CircleMarker(tag = "lb")
    private val rbCorner = CircleMarker(tag = "rb")
    private val topSide = RectMarker(tag = "t")
    private val bottomSide = RectMarker(tag = "b")
    private val leftSide = RectMarker(tag = "l")
    private val rightSide = RectMarker(tag = "r")

    //当前按下的触控热点
    var touchMarker:Marker? = null
    /**
     * Crop corners in view pixels. The paths and marker placement in onDraw come from these, while
     * the canMove and move methods read the markers' positions as the current corners.
     */
    private val leftTopPoint = Location()
    private val leftBottomPoint = Location()
    private val rightTopPoint = Location()
    private val rightBottomPoint = Location()

    /**
     * On-screen bounds of the whole photo, set by initData. Touch points are clamped to it,
     * corners may not leave it, and it is the outer edge of the dimming mask.
     */
    val originalRect = Rect()

    /**
     * path is the dimming mask, originalRect minus the crop quadrilateral; clipPath is the
     * quadrilateral itself, stroked as the border.
     */
    val path = Path()
    val clipPath = Path()

    /**
     * Hit-testing walks this list in order, so where a corner's and a side's hit areas overlap,
     * the corner wins.
     */
    val markerList =
        arrayListOf<Marker>(ltCorner, rtCorner, lbCorner, rbCorner, topSide, rightSide, bottomSide, leftSide)
    constructor(context: Context) : super(context)
    constructor(context: Context,  attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var enableMagnifier = true
    var   bgPaint: Paint = Paint()
    //边框部分
    var linePaint: Paint = Paint()
    //放大镜部分
    var magnifierPaint: Paint = Paint()
    init {
        bgPaint.color = Color.BLACK
        // Alpha 88 out of 255 keeps the photo visible under the black mask.
        bgPaint.alpha = 88
        bgPaint.style = Paint.Style.FILL
        bgPaint.isAntiAlias = true
        bgPaint.isDither = true

        linePaint.color = Color.parseColor("#2e76fe")
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 1.dpToPx() * 1.0f
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeJoin = Paint.Join.ROUND
        linePaint.isAntiAlias = true
        linePaint.isDither = true
        // Fills the disc behind the preview; the preview is inset by 1 dp, so this fill shows as a
        // thin ring around it.
        magnifierPaint.color = Color.parseColor("#2e76fe")
        magnifierPaint.style = Paint.Style.FILL
        magnifierPaint.strokeWidth = 1f
        magnifierPaint.strokeCap = Paint.Cap.ROUND
        magnifierPaint.strokeJoin = Paint.Join.ROUND
        magnifierPaint.isAntiAlias = true
        magnifierPaint.isDither = true

        setOnTouchListener(this)
    }

    /**
     * Order matters: mask, then border, then markers on top, then the preview last so it covers
     * anything beneath. Nothing is drawn while cropping is off.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(!mIsCrop) return
        drawMask(canvas)
        drawBorder(canvas)
        ltCorner.moveAndDraw(canvas, leftTopPoint)
        lbCorner.moveAndDraw(canvas, leftBottomPoint)
        rtCorner.moveAndDraw(canvas, rightTopPoint)
        rbCorner.moveAndDraw(canvas, rightBottomPoint)

        // Each side marker gets its midpoint and the side's two ends, listed clockwise: top lt to
        // rt, left lb to lt, right rt to rb, bottom rb to lb.
        topSide.moveAndDraw(canvas, leftTopPoint.midpoint(rightTopPoint), leftTopPoint, rightTopPoint)
        leftSide.moveAndDraw(canvas, leftTopPoint.midpoint(leftBottomPoint), leftBottomPoint, leftTopPoint)
        rightSide.moveAndDraw(canvas, rightTopPoint.midpoint(rightBottomPoint), rightTopPoint, rightBottomPoint)
        bottomSide.moveAndDraw(canvas, leftBottomPoint.midpoint(rightBottomPoint), rightBottomPoint, leftBottomPoint)
        drawMagnifier(canvas)
    }

    private fun drawBorder(canvas: Canvas) {
        canvas.drawPath(clipPath,linePaint)
    }

    private val mMagnifierMatrix = Matrix()
    private var mMagnifierDrawable: ShapeDrawable? = null
    var isLeftMagnifier = true
    /**
     * Draws a disc of radius width/8 at the top of the view, filled with the snapshot, plus a
     * crosshair at the disc's center; it draws nothing unless a marker is held and a bitmap is
     * set.
     */
    private fun drawMagnifier(canvas: Canvas) {
        val marker = touchMarker ?: return
        val drawLoc = marker.position
        if(mMagnifierDrawable == null){
            initMagnifier()
        }
        // Without a bitmap there is nothing to magnify yet.
        if (mMagnifierDrawable == null) return
        val touchX = drawLoc.x.toFloat()
        val touchY = drawLoc.y.toFloat()
        val radius = (width / 8).toFloat()
        val padding = 1.dpToPx()
        val screenWidth = getScreenWidth(context)
        val cx: Float
        //touch在左侧切换到右面剪切, touch在右侧切换到左侧剪切
        if ((isLeftMagnifier && (drawLoc.x in 0 until screenWidth / 3)) ||
            (!isLeftMagnifier && (drawLoc.x in 0 until screenWidth * 2 / 3))){
            // Right placement: the disc's drawable spans the rightmost 2*radius pixels of the
            // view, inset by padding on each side.
            mMagnifierDrawable!!.setBounds(width - radius.toInt() * 2  +padding, padding, width - padding, radius.toInt() * 2 - padding)
            cx = width - radius
            isLeftMagnifier = false
        }   else {
            mMagnifierDrawable!!.setBounds(padding, padding, radius.toInt() * 2 - padding, radius.toInt() * 2 - padding)
            cx = radius
            isLeftMagnifier = true
        }
        val cy = radius
        canvas.drawCircle(cx, cy, radius, magnifierPaint)
        // The shader works in canvas coordinates, so this puts snapshot point (touchX, touchY) at
        // (radius, radius); with width 800 the radius is 100, and a marker at (300, 400) shifts
        // the snapshot by (-200, -300).
        mMagnifierMatrix.setTranslate(radius - touchX, radius - touchY)
        val shapeDrawable: ShapeDrawable = mMagnifierDrawable!!
        val shader = shapeDrawable.paint.shader
        shader.setLocalMatrix(mMagnifierMatrix)
        shapeDrawable.draw(canvas)
        canvas.drawLine(cx, cy - MAGNIFIER_CROSS_SIZE, cx, cy + MAGNIFIER_CROSS_SIZE, linePaint)
        canvas.drawLine(cx - MAGNIFIER_CROSS_SIZE, cy, cx + MAGNIFIER_CROSS_SIZE, cy, linePaint)
    }

    private fun drawMask(canvas: Canvas){
        canvas.save()
        canvas.drawPath(path, bgPaint)
        canvas.restore()
    }

    /**
     * Returns the first marker whose hitTest accepts the point, or null when the press misses all
     * eight, in which case the gesture moves nothing and shows no preview.
     */
    private fun findTouchMarker(location: Location): Marker? {
        Logger.log("find $location")
        for (marker in markerList){
            if (marker.hitTest(location)){
                Logger.log("touch ${marker.tag}:${marker.position}")
                return marker
            }
        }
        return null
    }

    val oldPoint = Location()
    val newPoint = Location()
    /**
     * Only single-pointer events are handled and consumed; with two or more pointers the event is
     * left unhandled and no corner moves.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        if(event.pointerCount == 1){
            updateTouchEvent(Location(event.x.toInt(), event.y.toInt())  , event.action)
            return true
        }
        return false
    }
    /**
     * Edges count as inside, so a point exactly on originalRect's border passes.
     */
    private fun inOriginalRect(point:Point): Boolean {
        return point.x >= originalRect.left && point.x <=originalRect.right &&
                point.y >= originalRect.top && point.y <=originalRect.bottom
    }
    /**
     * Clamps the point in place, axis by axis; with originalRect (40, 40, 540, 440), the point
     * (600, 20) becomes (540, 40).
     */
    private fun inRectPoint(point: Location) {
        if (!(inOriginalRect(point.toPoint()))){
            if (point.x < originalRect.left) point.x = originalRect.left
            if (point.x > originalRect.right) point.x = originalRect.right
            if (point.y < originalRect.top) point.y = originalRect.top
            if (point.y > originalRect.bottom) point.y = originalRect.bottom
        }
    }

    /**
     * The snapshot is built once, the first time the magnifier is drawn. It places the bitmap
     * over the image's rectangle on screen, as the photo is shown. Only setBitmap clears it, so
     * the next draw rebuilds it. If no bitmap is set, the drawable stays null.
     */
    private fun initMagnifier(){
        // Bitmap.createBitmap throws for a zero width or height, so this must run after layout;
        // onDraw reaches it only then.
        val mBitmap = mBitmap ?: return
        val smallBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)

        val canvas = Canvas(smallBitmap)
        canvas.drawColor(Color.parseColor("#f7f7f7"))
        canvas.drawBitmap(mBitmap, null, originalRect, null)
        canvas.save()
        // CLAMP repeats the edge pixels wherever the translation moves the disc past the
        // snapshot's edges, as happens for markers near the view's border.
        val bitmapShader = BitmapShader(smallBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        mMagnifierDrawable = ShapeDrawable(OvalShape())
        mMagnifierDrawable!!.paint.shader = bitmapShader
    }

    private fun moveCornerMarker(marker: Marker){
        // The offset comes from difference between the marker's position and the clamped finger
        // position; if the matching canMove check rejects it, this event leaves the corner where
        // it was.
        val offset = marker.position.difference(newPoint)
        if (marker == ltCorner){
            if (canMoveLT(offset.x, offset.y))
            {
                moveLT(offset.x,offset.y)
            }
        } else if (marker == lbCorner){
            if (canMoveLB(offset.x, offset.y)){
                moveLB(offset.x,offset.y)
            }
        } else if (marker == rtCorner){
            if (canMoveRT(offset.x, offset.y)){
                moveRT(offset.x,offset.y)
            }
        } else if (marker == rbCorner){
            if (canMoveRB(offset.x, offset.y)){
                moveRB(offset.x,offset.y)
            }
        }
    }
    private fun moveSideMarker(marker: Marker){
        // A side drag uses one axis of the offset only, y for top and bottom, x for left and
        // right, and moves the side's two corners together only when both checks pass, so the side
        // keeps its direction.
        val offset = marker.position.difference(newPoint)
        if(marker == topSide){
            if(canMoveLT(dy = offset.y) && canMoveRT(dy = offset.y))
            {
                moveLT(dy = offset.y)
                moveRT(dy = offset.y)
            }
        }else if(marker == bottomSide){
            if(canMoveLB(dy = offset.y) && canMoveRB(dy = offset.y))
            {
                moveLB(dy = offset.y)
                moveRB(dy = offset.y)
            }
        }else if(marker == leftSide){
            if(canMoveLT(dx = offset.x) && canMoveLB(dx = offset.x))
            {
                moveLT(dx = offset.x)
                moveLB(dx = offset.x)
            }
        }else if(marker == rightSide){
            if(canMoveRT(dx = offset.x) && canMoveRB(dx = offset.x))
            {
                moveRT(dx = offset.x)
                moveRB(dx = offset.x)
            }
        }
    }
    //点与直线(point1->point2)的位置关系
    //即叉积 (point1->point) × (point1->point2) 的符号
    private fun pointSideLine(point1: Location, point2: Location, point3: Location): Long {
        return pointSideLine(point1,point2,point3.x,point3.y)
    }
    /**
     * Uses Long because canRightCrop multiplies two of these cross products, which overflows Int
     * for screen-sized coordinates. For the line (0,0) to (100,100) and the point (0,100): 0*100 -
     * 100*100 = -10000.
     */
    private fun pointSideLine(point1: Location, point2: Location, x: Int, y: Int) : Long {
        return (x - point1.x.toLong()) * (point2.y - point1.y.toLong()) - (y - point1.y.toLong()) *
                (point2.x - point1.x.toLong())
    }

    /**
     * Release or cancel clears the held marker, which also ends the preview on the next draw; any
     * other action moves the held marker.
     */
    private fun updateTouchEvent(location: Location, action:Int) {
        //触摸停止
        if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            mPointCount = 0
            oldPoint.set(0,0)
            newPoint.set(0,0)
            // Clearing touchMarker ends the magnifier, because drawMagnifier returns early without
            // a touched marker.
            touchMarker = null
            toBitmapLoc(leftTopPoint)
            toBitmapLoc(leftBottomPoint)
            toBitmapLoc(rightTopPoint)
            toBitmapLoc(rightBottomPoint)
            invalidate()
        }else {
            // The marker is picked once, on the press; later move events reuse it until release.
            if(action == MotionEvent.ACTION_DOWN){
                oldPoint.assign(location)
                newPoint.assign(location)
                touchMarker = findTouchMarker(location)
            }

            // Also runs on the press itself, so a press on a marker already applies a move; with
            // no held marker, events change nothing.
            touchMarker?.let {
                    oldPoint.assign(newPoint)
                    newPoint.assign(location)
                    // Clamping first means a finger dragged outside the photo still pulls the
                    // corner to the photo's edge instead of being ignored.
                    inRectPoint(oldPoint)
                    inRectPoint(newPoint)
                    //移动触点
                    if (it.isCircular) {
                        moveCornerMarker(it)
                    } else {
                        moveSideMarker(it)
                    }
                }
        }
    }
    fun initData(){

        // Needs setBitmapSize and setCropPoints beforehand. Without crop points the corners
        // default to (0,0), (photoWidth,0), (photoWidth,photoHeight) and (0,photoHeight), so the
        // crop starts as the whole photo; with photoWidth and photoHeight still 0, all four would
        // land on one point.
        leftTopPoint.assign(toScreenLoc(mCropedPoints?.let { Location(it[0]) } ?: Location()))
        rightTopPoint.assign(toScreenLoc(mCropedPoints?.let { Location(it[1]) } ?: Location(photoWidth, 0)))
        rightBottomPoint.assign(toScreenLoc(mCropedPoints?.let { Location(it[2]) } ?: Location(photoWidth, photoHeight)))
        leftBottomPoint.assign(toScreenLoc(mCropedPoints?.let { Location(it[3]) } ?: Location(0, photoHeight)))
        //限制检测范围在bitmap的范围内
        var tempPoint1= toScreenLoc(Location())
        var tempPoint2 = toScreenLoc(Location(photoWidth,photoHeight))
        // The rectangle spans the screen images of bitmap (0,0) and (photoWidth, photoHeight),
        // which assumes the matrix keeps the first at the top-left, as a scale and translate do.
        originalRect.set(tempPoint1.x,tempPoint1.y,tempPoint2.x,tempPoint2.y)
        updatePath()

    }
    /**
     * Rebuilds both paths from the four corners and invalidates; it must run after each corner
     * change, as the move methods do.
     */
    fun updatePath(){
        path.reset()
        path.addRect(RectF(originalRect), Path.Direction.CW)
        clipPath.reset()
        clipPath.moveTo(leftTopPoint.x.toFloat(), leftTopPoint.y.toFloat())
        clipPath.lineTo(rightTopPoint.x.toFloat(), rightTopPoint.y.toFloat())
        clipPath.lineTo(rightBottomPoint.x.toFloat(), rightBottomPoint.y.toFloat())
        clipPath.lineTo(leftBottomPoint.x.toFloat(), leftBottomPoint.y.toFloat())
        clipPath.close()
        // Subtracting the quadrilateral leaves only the part of the photo outside the crop, which
        // drawMask dims.
        path.op(clipPath, Path.Op.DIFFERENCE)
        invalidate()
    }

    /**
     * Subtracts PADDING, runs mapPointInverse with mBitmapMatrix, then clamps to 0..photoWidth and
     * 0..photoHeight; with photoWidth 1000, an x of -3 becomes 0 and 1012 becomes 1000.
     */
    fun toBitmapLoc(loc:Location) : Point {
        val targetLoc = loc.offsetBackBy(PADDING,PADDING)
        val newLoc = Point(targetLoc.x, targetLoc.y)
        val tempLoc = newLoc.mapPointInverse(mBitmapMatrix)
        val location = Point(tempLoc.x, tempLoc.y)
        if (location.x <0) {location.x =0}
        if (location.x > photoWidth) {location.x = photoWidth}
        if (location.y <0) {location.y = 0}
        if (location.y > photoHeight) {location.y = photoHeight}
        return location
    }
    /**
     * Runs mapPoint with mBitmapMatrix, then adds PADDING to both axes; initData uses it for the
     * four corners and for originalRect.
     */
    fun toScreenLoc(loc:Location): Location {
        val targetLoc = Point(loc.x, loc.y)
        val newLoc = targetLoc.mapPoint(mBitmapMatrix)
        return newLoc.translate(PADDING,PADDING)
    }
    /**
     * Photo size in bitmap pixels; initData uses it for the default corners and originalRect, and
     * toBitmapLoc clamps to it, so set it before setBitmapMatrix.
     */
    fun  setBitmapSize(width:Int, height:Int) {
        photoWidth = width
        photoHeight = height
    }
    fun setCanvasSize(width:Int, height: Int){
        viewWidth = width
        viewHeight = height
    }
    fun setCropPoints(points:Array<Point>?) {
        mCropedPoints = points
    }
    /**
     * Turning cropping off hides the overlay, because onDraw returns early, and drops the stored
     * points, so the next initData starts from the full photo.
     */
    fun setCropState(iscrop:Boolean){
        mIsCrop = iscrop
        if(!iscrop){
            mCropedPoints = null
            invalidate()
        }
    }

    /**
     * reset followed by postConcat leaves exactly the given matrix's values, so later changes to
     * the caller's matrix don't reach this view; corners, bounds and paths are then recomputed.
     */
    fun setBitmapMatrix(matrix: Matrix) {
        mBitmapMatrix.reset()
        mBitmapMatrix.postConcat(matrix)
        initData()
    }

    /**
     * Three checks: the moved point lies in originalRect, its minAxisDistance to the opposite
     * corner exceeds MIN_SIZE (20 raw pixels, not converted from dp as PADDING is), and the
     * reshaped quadrilateral passes canRightCrop. The log calls only report failures.
     */
    fun canMoveLT(dx: Int = 0, dy: Int = 0): Boolean {
        val targetPoint = ltCorner.position
        val newPoint = targetPoint.add(dx,dy)
        if (inOriginalRect(newPoint.toPoint())) {
            if (newPoint.minAxisDistance(rbCorner.position) > MIN_SIZE) {
                if (canRightCrop(newPoint,rightTopPoint,rightBottomPoint,leftBottomPoint)) return true
                Logger.log("cannot move LT not rightcrop")
            }
            Logger.log("new:" + newPoint)
            Logger.log("tb:" + rbCorner.position)
            Logger.log("cannot move LT side too short")
        }
        Logger.log("(" + dx + "," + dy+ ")cannot move LT:"+newPoint+" in "+originalRect)
        return false
    }
    /**
     * Same three checks as canMoveLT, with the left-bottom corner moved and the right-top corner
     * as its opposite.
     */
    fun canMoveLB(dx: Int = 0, dy: Int = 0): Boolean {
        val targetPoint = lbCorner.position
        val newPoint = targetPoint.add(dx,dy)
        return inOriginalRect(newPoint.toPoint()) && newPoint.minAxisDistance(rtCorner.position) > MIN_SIZE && canRightCrop(leftTopPoint,rightTopPoint,rightBottomPoint,newPoint)
    }
    fun canMoveRB(dx: Int = 0, dy: Int = 0):Boolean {
        val targetPoint = rbCorner.position
        val newPoint = targetPoint.add(dx,dy)
        return inOriginalRect(newPoint.toPoint()) && newPoint.minAxisDistance(ltCorner.position) > MIN_SIZE  && canRightCrop(leftTopPoint,rightTopPoint,newPoint,leftBottomPoint)
    }
    fun canMoveRT(dx: Int = 0, dy: Int = 0):Boolean {
        val targetPoint = rtCorner.position
        val newPoint = targetPoint.add(dx,dy)

        if (inOriginalRect(newPoint.toPoint())) {
            if (newPoint.minAxisDistance(lbCorner.position) > MIN_SIZE) {
                if (canRightCrop(leftTopPoint,newPoint,rightBottomPoint,leftBottomPoint)) return true
                Logger.log("cannot move RT not rightcrop")
            }
            Logger.log("new:" + newPoint)
            Logger.log("lb:" + lbCorner.position)
            Logger.log("cannot move RT side too short")
        }
        Logger.log("(" + dx + "," + dy+ ")cannot move RT:"+newPoint+" in "+originalRect)
        return false
    }
    /**
     * Both diagonals must strictly separate the other two corners, which holds only for a convex
     * quadrilateral that does not cross itself. For the square lt(0,0), rt(100,0), rb(100,100),
     * lb(0,100), diagonal lt-rb gives -10000 for lb and 10000 for rt, a negative product. Moving
     * lt to (150,150) gives -20000 and -10000 on the lb-rt diagonal, so it fails. Collinear
     * corners give 0 and are rejected.
     */
    fun canRightCrop(lt: Location,rt: Location,rb: Location,lb: Location) :Boolean {
        return pointSideLine(lt, rb,lb ) * pointSideLine(lt, rb,rt ) < 0 &&
                pointSideLine(lb, rt,lt ) * pointSideLine(lb, rt,rb ) < 0

    }
    /**
     * Applies the offset with no checks, unlike the other three move methods, so callers must pass
     * canMoveLT first, as moveCornerMarker and moveSideMarker do.
     */
    fun moveLT(dx: Int = 0, dy: Int = 0) {
        val targetPoint = ltCorner.position
        val newPoint = targetPoint.plus(Location(dx,dy))
        leftTopPoint.assign(newPoint)
        updatePath()
    }
    /**
     * Rechecks bounds and size but not the shape, so the shape check must come from canMoveLB
     * beforehand.
     */
    fun moveLB(dx: Int = 0, dy: Int = 0) {
        val targetPoint = lbCorner.position
        val newPoint = targetPoint.plus(Location(dx,dy))
        if (inOriginalRect(newPoint.toPoint()) && newPoint.minAxisDistance(rtCorner.position) > MIN_SIZE) {
            leftBottomPoint.assign(newPoint)

            updatePath()
        }
    }

    fun moveRB(dx: Int = 0, dy: Int = 0) {
        val targetPoint = rbCorner.position
        val newPoint = targetPoint.plus(Location(dx,dy))
        if (inOriginalRect(newPoint.toPoint()) && newPoint.minAxisDistance(ltCorner.position) > MIN_SIZE){
            rightBottomPoint.assign(newPoint)

            updatePath()
        }
    }

    fun moveRT(dx: Int = 0, dy: Int = 0) {
        val targetPoint = rtCorner.position
        val newPoint = targetPoint.plus(Location(dx,dy))
        if (inOriginalRect(newPoint.toPoint()) && newPoint.minAxisDistance(lbCorner.position)  > MIN_SIZE) {
            rightTopPoint.assign(newPoint)

            updatePath()
        }
    }
    interface CropCallback
    {

    }
    /**
     * Clearing the drawable makes the next preview draw rebuild the snapshot from this bitmap.
     */
    fun setBitmap(bitmap: Bitmap) {
        this.mBitmap = bitmap
        mMagnifierDrawable = null
    }
    var mPointCount = 0
    var photoWidth = 0
    var photoHeight = 0
    /**
     * Runs before the touch listener. On a press the parent is barred from intercepting; on a move
     * with no held marker it may intercept again, for example to scroll, because onTouch has
     * already picked the marker during the press.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action){
            MotionEvent.ACTION_DOWN ->{
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE ->{
                if (touchMarker == null) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            else ->{
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
