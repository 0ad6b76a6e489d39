/*
 * Measures through a modifier, handing it this node plus o for every intrinsic-size query and for
 * measurement, so o must be non-null by then or the call throws a NullPointerException. Measuring
 * calls j0 with the constraints, passes the modifier's result to c1, calls X0 and returns the node
 * itself. Placing calls a1 and, only while i is false, Y0 and n() on w0(). Alignment queries read
 * oldAlignmentLines once it exists and otherwise go through f_2.c, and drawing delegates to o
 * before an optional bounds outline.
 */
package app.layout

import L.p_2
import S.J_2
import S.h_2
import S.r_2
import S.u_2
import V.b_2
import i0.l_2
import l0.t_2

class ModifierLayoutNode(
    outerMeasurablePlaceable: E,
    modifier: x_2
) : e0_2(outerMeasurablePlaceable) {
    /**
     * @see modifier
     */
    private var _modifier: x_2 = modifier

    /**
     * The modifier that measures this node. A new one whose node has kind bit 0x200 set is
     * rejected with a [ClassCastException].
     */
    var modifier: x_2
        get() = _modifier
        set(value) {
            // Assigning the current modifier again skips the check and is accepted even with the
            // bit set, because only a different value is tested.
            if (value != _modifier && ((value as p_2).c.e and 0x200) != 0) {
                throw ClassCastException()
            }
            _modifier = value
        }

    /**
     * Alignment line data; created up front only when [outerMeasurablePlaceable] has `e` set,
     * otherwise on demand by [I0].
     */
    var oldAlignmentLines: y_2? =
        if (outerMeasurablePlaceable.e != null) y_2(this) else null

    /**
     * Later calls keep the first instance instead of replacing it.
     */
    override fun I0() {
        if (oldAlignmentLines == null) {
            oldAlignmentLines = y_2(this)
        }
    }

    override fun L0(): Q_2? = oldAlignmentLines

    /**
     * Property initializers above run first in declaration order, so _modifier and possibly
     * oldAlignmentLines are already set when this throws.
     */
    init {
        if (((modifier as p_2).c.e and 0x200) != 0) {
            throw ClassCastException()
        }
    }

    /**
     * The node behind [modifier].
     */
    override fun N0(): p_2 = (modifier as p_2).c

    /**
     * P, Y, b0 and d share one shape: each calls a different modifier method (F, x, E, q0) with
     * this, o and the given size.
     */
    override fun P(height: Int): Int =
        modifier.F(
            this,
            o!!, height
        )

    override fun Y(width: Int): Int =
        modifier.x(
            this,
            o!!, width
        )

    override fun Z0(canvas: r_2, drawContext: b_2) {
        o!!.F0(canvas, drawContext)
        if ((H_2.a(n_3) as t_2).showLayoutBounds) {
            // The outline is drawn after o, so it lands on top of whatever o drew.
            G0(canvas, layoutBoundsPaint)
        }
    }

    override fun b(constraints: Long): i0.Q_2 {
        j0(constraints)
        // The modifier's result goes to c1 between j0 and X0, but the method returns this rather
        // than that result.
        c1(
            modifier.d(
                this,
                o!!, constraints
            )
        )
        X0()
        return this
    }

    override fun b0(height: Int): Int =
        modifier.E(
            this,
            o!!, height
        )

    override fun d(width: Int): Int =
        modifier.q0(
            this,
            o!!, width
        )

    override fun h0(
        position: Long,
        zIndex: Float,
        layerBlock: Function1<*, *>?
    ) {
        a1(position, zIndex, layerBlock)
        // a1 runs on every placement, while Y0 and w0().n() are skipped whenever i is true.
        if (!i) {
            Y0()
            w0().n()
        }
    }

    override fun l0(alignmentLine: l_2): Int {
        val lines = oldAlignmentLines
        return if (lines != null) {
            // A line missing from the map yields Int.MIN_VALUE (-2147483648) instead of throwing.
            lines.s[alignmentLine] ?: Int.MIN_VALUE
        } else {
            f_2.c(this, alignmentLine)
        }
    }

    companion object {
        /**
         * One paint is shared by every instance and configured once, when the companion object is
         * initialized.
         */
        val layoutBoundsPaint: h_2 = J_2.g().apply {
            e(u_2.e)
            k(1.0f)
            l(1)
        }
    }
}
