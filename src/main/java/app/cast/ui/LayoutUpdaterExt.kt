package app.cast.ui

import androidx.constraintlayout.widget.ConstraintSet

/** The constraints of view [id] in this set (LayoutUpdater's name for getConstraint). */
internal fun ConstraintSet.f(id: Int): ConstraintSet.Constraint = getConstraint(id)

/** The layout part of the constraint. */
internal val ConstraintSet.Constraint.d: ConstraintSet.Layout
    get() = layout
