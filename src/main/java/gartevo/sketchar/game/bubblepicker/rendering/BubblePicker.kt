/*
 * Runs a small physics loop on the view's own surface. The adapter fills a list of bubbles,
 * placeIfSized scales and positions them once the view has a size, and each animation frame steps
 * the motion and redraws through lockCanvas. The loop starts when the surface is created and stops
 * when it is destroyed. Frame steps and touch events both run on the view's UI thread, so they
 * share the bubble lists without locks. A tap resolves to one bubble, and the order of the
 * selected list decides which selection gives way first.
 */
package gartevo.sketchar.game.bubblepicker.rendering

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewConfiguration
import gartevo.sketchar.game.bubblepicker.BubbleItemHandler
import gartevo.sketchar.game.bubblepicker.adapter.BubbleAdapter
import gartevo.sketchar.game.bubblepicker.model.BubbleGradient
import gartevo.sketchar.game.bubblepicker.model.BubbleItem
import kotlin.math.PI
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Board of round bubbles that drift to the centre and push each other apart. A tap selects or
 * deselects a bubble: the listener's releaseItem is told of a selection and prepareItem of a
 * deselection. At most maxSelectedCount bubbles are selected at once; with deselectOldOnes the
 * oldest selection then gives way, otherwise further taps are ignored.
 */
class BubblePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    /**
     * Live state of one bubble: position and velocity in view pixels, a radius set by placeIfSized
     * from the item's relative size, and scale, the drawn multiple of that radius that eases
     * toward its target.
     */
    private class Bubble(val item: BubbleItem, var x: Float, var y: Float) {
        var vx = 0f
        var vy = 0f
        var radius = 0f
        var scale = 0f
        var removing = false
    }

    /**
     * Setting the adapter drops all bubbles and selections and builds one bubble per item at the
     * origin; placed is reset so placeIfSized lays them out now if the view has a size, or later
     * from onSizeChanged or surfaceChanged.
     */
    var adapter: BubbleAdapter? = null
        set(value) {
            field = value
            bubbles.clear()
            selected.clear()
            value?.let { a -> for (i in 0 until a.getCount()) bubbles.add(Bubble(a.getItem(i), 0f, 0f)) }
            placed = false
            placeIfSized()
        }

    /**
     * Null means there is no limit on selections.
     */
    var maxSelectedCount: Int? = null

    private var listener: BubbleItemHandler? = null
    private var deselectOldOnes = false
    private var centerImmediately = false
    private var backgroundColor = Color.WHITE

    private val bubbles = ArrayList<Bubble>()

    /** Selected bubbles, oldest first. */
    private val selected = ArrayList<Bubble>()
    /**
     * True once the bubbles have radii and start positions; step does nothing until then.
     */
    private var placed = false
    private var running = false
    /**
     * Zero until the first frame after the surface is created, so that frame uses a fixed step.
     */
    private var lastFrameNanos = 0L
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val random = Random(System.currentTimeMillis())
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Each run steps the motion by the real elapsed time, draws, and posts itself for the next
     * frame; clearing running ends the chain.
     */
    private val frame = object : Runnable {
        override fun run() {
            if (!running) return
            val now = System.nanoTime()
            // The step is capped so a stalled frame does not fling the bubbles.
            val dt = if (lastFrameNanos == 0L) FRAME_SECONDS else min((now - lastFrameNanos) / 1e9f, 0.05f)
            lastFrameNanos = now
            step(dt)
            draw()
            postOnAnimation(this)
        }
    }

    init {
        holder.addCallback(this)
    }

    fun setListener(listener: BubbleItemHandler?) {
        this.listener = listener
    }

    fun setDeselectOldOnes(deselectOldOnes: Boolean) {
        this.deselectOldOnes = deselectOldOnes
    }

    /** With true the bubbles start grouped at the centre; otherwise they float in from the sides. */
    fun setCenterImmediately(centerImmediately: Boolean) {
        this.centerImmediately = centerImmediately
    }

    fun setBackground(color: Int) {
        backgroundColor = color
    }

    /** Deselects every selected bubble, telling the listener of each. */
    fun deselectAll() {
        // The selection is copied and cleared first, so a listener that reads it during
        // prepareItem already finds it empty.
        val wasSelected = ArrayList(selected)
        selected.clear()
        wasSelected.forEach {
            it.item.isSelected = false
            listener?.prepareItem(it.item)
        }
    }

    /** Shrinks the bubble of item away; the others then close up around the centre. */
    fun removeFromPickerAndCenter(item: BubbleItem) {
        // Only a bubble holding this exact instance is marked; an item not on the board is
        // ignored.
        val bubble = bubbles.firstOrNull { it.item === item } ?: return
        // step shrinks it to zero scale and drops it below 0.02, and bubbleAt already skips it.
        bubble.removing = true
        // The listener is not told of this deselection.
        if (selected.remove(bubble)) item.isSelected = false
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        running = true
        // Resetting the frame time keeps the first frame on a new surface from counting the time
        // spent without one.
        lastFrameNanos = 0L
        postOnAnimation(frame)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        placeIfSized()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // running is cleared as well, so a frame already under way returns without posting itself
        // again.
        running = false
        removeCallbacks(frame)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        placeIfSized()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // Only a tap counts; a drag that moved past the touch slop selects nothing.
                if (hypot(event.x - downX, event.y - downY) <= touchSlop) {
                    bubbleAt(event.x, event.y)?.let { toggle(it) }
                    performClick()
                }
            }
        }
        // Returning true keeps the gesture, so ACTION_UP arrives after ACTION_DOWN.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * Among bubbles whose drawn circle contains the point, the nearest centre wins, as pushed
     * bubbles can overlap briefly; bubbles being removed can't be hit.
     */
    private fun bubbleAt(x: Float, y: Float): Bubble? =
        bubbles.filter { !it.removing && hypot(it.x - x, it.y - y) <= it.radius * it.scale }
            .minByOrNull { hypot(it.x - x, it.y - y) }

    /**
     * With limit 2 and deselectOldOnes, A and B selected, tapping C reports A deselected and
     * leaves B, C.
     */
    private fun toggle(bubble: Bubble) {
        val item = bubble.item
        if (item.isSelected) {
            item.isSelected = false
            selected.remove(bubble)
            listener?.prepareItem(item)
            return
        }
        val max = maxSelectedCount
        if (max != null && selected.size >= max) {
            // selected can only be empty here when the limit is zero or less, and such a limit
            // blocks every selection.
            if (!deselectOldOnes || selected.isEmpty()) return
            val oldest = selected.removeAt(0)
            oldest.item.isSelected = false
            listener?.prepareItem(oldest.item)
        }
        item.isSelected = true
        selected.add(bubble)
        listener?.releaseItem(item)
    }

    /** Sets the radii and start positions once the view has a size. */
    private fun placeIfSized() {
        if (placed || width == 0 || height == 0 || bubbles.isEmpty()) return
        placed = true
        // Sizes are relative: they are scaled together so the bubbles cover FILL_SHARE of the view.
        val sizeSquares = bubbles.sumOf { (it.item.size * it.item.size).toDouble() }.toFloat()
        // For a 1000 by 1000 view with four bubbles of size 1, k is sqrt(450000 / (π·4)) ≈ 189,
        // and four circles of radius 189 cover about 45% of the area; a total of zero leaves every
        // radius zero, so nothing is drawn.
        val k = if (sizeSquares > 0f) sqrt(FILL_SHARE * width * height / (PI.toFloat() * sizeSquares)) else 0f
        val cx = width / 2f
        val cy = height / 2f
        bubbles.forEachIndexed { i, b ->
            b.radius = b.item.size * k
            if (centerImmediately) {
                // Start points fall in a box a quarter of the view's width and height around the
                // centre.
                b.x = cx + (random.nextFloat() - 0.5f) * width / 4f
                b.y = cy + (random.nextFloat() - 0.5f) * height / 4f
                b.scale = 1f
            } else {
                // Even bubbles come from the left, odd ones from the right.
                b.x = if (i % 2 == 0) -b.radius else width + b.radius
                b.y = random.nextFloat() * height
                b.scale = 1f
            }
        }
    }

    /**
     * Eases scales, pulls every bubble toward the centre like a spring whose force grows with
     * distance, separates overlaps by moving positions directly, then damps and moves by velocity.
     */
    private fun step(dt: Float) {
        if (!placed) return
        val cx = width / 2f
        val cy = height / 2f
        for (b in bubbles) {
            // Selected bubbles swell a little; removed ones shrink away.
            val target = if (b.removing) 0f else if (b.item.isSelected) SELECTED_SCALE else 1f
            // min keeps the easing factor at most 1, so a long step lands on the target without
            // overshooting; at 1/60 s about 13% of the gap closes per frame.
            b.scale += (target - b.scale) * min(1f, dt * SCALE_SPEED)
            b.vx += (cx - b.x) * GRAVITY * dt
            b.vy += (cy - b.y) * GRAVITY * dt
        }
        // Removal comes before the overlap pass, so a vanished bubble pushes nothing.
        bubbles.removeAll { it.removing && it.scale < 0.02f }
        // Overlapping bubbles are pushed apart along the line joining their centres.
        for (i in bubbles.indices) {
            val a = bubbles[i]
            for (j in i + 1 until bubbles.size) {
                val b = bubbles[j]
                val dx = b.x - a.x
                val dy = b.y - a.y
                // The floor avoids dividing by zero; coincident centres are split along the x
                // axis.
                val dist = max(hypot(dx, dy), 0.01f)
                val minDist = a.radius * a.scale + b.radius * b.scale + GAP
                if (dist < minDist) {
                    // Each bubble moves half the overlap: radii 50 and 30 at scale 1 with the gap
                    // need 84 apart, so at 70 each moves 7; a push may open a new overlap that the
                    // next frame settles.
                    val push = (minDist - dist) / 2f
                    val nx = if (dist > 0.01f) dx / dist else 1f
                    val ny = if (dist > 0.01f) dy / dist else 0f
                    a.x -= nx * push
                    a.y -= ny * push
                    b.x += nx * push
                    b.y += ny * push
                }
            }
        }
        for (b in bubbles) {
            // Damping applies per step, not per second, so motion settles faster at higher frame
            // rates.
            b.vx *= DAMPING
            b.vy *= DAMPING
            b.x += b.vx * dt
            b.y += b.vy * dt
        }
    }

    private fun draw() {
        // A null canvas means the surface is not ready, and the frame is skipped.
        val canvas: Canvas = holder.lockCanvas() ?: return
        try {
            // SRC mode replaces every pixel, which clears the previous frame.
            canvas.drawColor(backgroundColor, PorterDuff.Mode.SRC)
            for (b in bubbles) {
                val r = b.radius * b.scale
                // Circles under half a pixel are skipped, which also hides shrinking bubbles
                // before step drops them.
                if (r <= 0.5f) continue
                val g = b.item.gradient
                if (g != null) {
                    val horizontal = g.direction == BubbleGradient.HORIZONTAL
                    // The gradient spans the circle's diameter, across for HORIZONTAL and top to
                    // bottom otherwise, and is rebuilt each frame as the bubble moves.
                    fillPaint.shader = LinearGradient(
                        if (horizontal) b.x - r else b.x, if (horizontal) b.y else b.y - r,
                        if (horizontal) b.x + r else b.x, if (horizontal) b.y else b.y + r,
                        g.startColor, g.endColor, Shader.TileMode.CLAMP
                    )
                } else {
                    fillPaint.shader = null
                    fillPaint.color = b.item.colorValue
                }
                canvas.drawCircle(b.x, b.y, r, fillPaint)
                val icon = b.item.icon
                if (b.item.isSelected && icon != null) {
                    // The icon square reaches half the radius from the centre each way, covering
                    // the middle half of the diameter.
                    val half = (r * ICON_SHARE).toInt()
                    icon.setBounds(b.x.toInt() - half, b.y.toInt() - half, b.x.toInt() + half, b.y.toInt() + half)
                    icon.draw(canvas)
                }
            }
        } finally {
            // The canvas is posted even if drawing throws, so the surface is not left locked.
            holder.unlockCanvasAndPost(canvas)
        }
    }

    /**
     * GRAVITY scales the pull per pixel of offset per second, DAMPING applies per step, and GAP is
     * in pixels between drawn edges.
     */
    private companion object {
        const val FRAME_SECONDS = 1f / 60f
        const val FILL_SHARE = 0.45f
        const val GRAVITY = 3f
        const val DAMPING = 0.9f
        const val GAP = 4f
        const val SCALE_SPEED = 8f
        const val SELECTED_SCALE = 1.15f
        const val ICON_SHARE = 0.5f
    }
}
