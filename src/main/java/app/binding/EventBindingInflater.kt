/*
 * Produces the typed view binding for the event creation screen, whose root is a FrameLayout. The
 * layout is inflated detached and optionally added to the parent. Then eleven child ids are
 * checked in a fixed order: create button, checkbox, location, title, description, eventEnd, end
 * date, end time, eventStart, start date and start time. The first absent id stops the chain with
 * a NullPointerException carrying its resource name; when all are present, nine of the views plus
 * the root go into EventFragmentBinding.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.EventFragmentBinding
import androidx.viewbinding.ViewBindings
import arr.scanner.qrcodereader.R
import com.google.android.material.checkbox.MaterialCheckBox

object EventBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> EventFragmentBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): EventFragmentBinding {
        // attachToRoot is false, so inflate returns the layout's own root; attaching is done
        // separately below, so the same root comes back either way.
        val root = inflater.inflate(R.layout.fragment_create_event, parent, false)
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with NullPointerException,
            // before any child lookup.
            parent!!.addView(root)
        }
        // Lookups search only below root. Because the ifs are nested, the order of checks is also
        // the order in which a broken layout is reported, and only the first missing id appears in
        // the message.
        val btnCreate =
            ViewBindings.findChildViewById<TextView>(
                root,
                R.id.btnCreate,
            )
        if (btnCreate != null) {
            // This MaterialCheckBox is the only view in the binding that is not a text field or
            // label.
            val checkBox =
                ViewBindings.findChildViewById<MaterialCheckBox>(
                    root,
                    R.id.eventCheckBox,
                )
            if (checkBox != null) {
                val etLocation =
                    ViewBindings.findChildViewById<EditText>(
                        root,
                        R.id.eventLocation,
                    )
                if (etLocation != null) {
                    val etTitle =
                        ViewBindings.findChildViewById<EditText>(
                            root,
                            R.id.eventTitle,
                        )
                    if (etTitle != null) {
                        val etDescription =
                            ViewBindings.findChildViewById<EditText>(
                                root,
                                R.id.eventDescription,
                            )
                        if (etDescription != null) {
                            // eventEnd, and eventStart further down, must exist for the binding to
                            // succeed, yet neither is kept in the result; both are checked only
                            // for presence.
                            if (ViewBindings.findChildViewById<TextView>(root, R.id.eventEnd) != null) {
                                val tvEndDate =
                                    ViewBindings.findChildViewById<TextView>(
                                        root,
                                        R.id.eventEndDate,
                                    )
                                if (tvEndDate != null) {
                                    val tvEndTime =
                                        ViewBindings.findChildViewById<TextView>(
                                            root,
                                            R.id.eventEndTime,
                                        )
                                    if (tvEndTime != null) {
                                        if (ViewBindings.findChildViewById<TextView>(root, R.id.eventStart) != null) {
                                            val tvStartDate =
                                                ViewBindings.findChildViewById<TextView>(
                                                    root,
                                                    R.id.eventStartDate,
                                                )
                                            if (tvStartDate != null) {
                                                val tvStartTime =
                                                    ViewBindings.findChildViewById<TextView>(
                                                        root,
                                                        R.id.eventStartTime,
                                                    )
                                                if (tvStartTime != null) {
                                                    // Argument order must follow EventFragmentBinding's
                                                    // constructor: root, button, checkbox, the three
                                                    // text inputs, then end date and time before start
                                                    // date and time. Swapping two views of the same type
                                                    // would still compile. The FrameLayout cast throws
                                                    // ClassCastException if the layout root is another
                                                    // type.
                                                    return EventFragmentBinding(
                                                        root as FrameLayout,
                                                        btnCreate,
                                                        checkBox,
                                                        etLocation,
                                                        etTitle,
                                                        etDescription,
                                                        tvEndDate,
                                                        tvEndTime,
                                                        tvStartDate,
                                                        tvStartTime,
                                                    )
                                                }
                                                // Each throw sits on the failure side of its own
                                                // lookup, so the message names exactly the id whose
                                                // lookup returned null. When attachToParent was
                                                // true, the root has already been added to the
                                                // parent by this point.
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".concat(
                                                        root.resources.getResourceName(R.id.eventStartTime),
                                                    ),
                                                )
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: ".concat(
                                                        root.resources.getResourceName(R.id.eventStartDate),
                                                    ),
                                                )
                                            }
                                        } else {
                                            // Reached when eventStart is missing even though every
                                            // end-side view was found.
                                            throw NullPointerException(
                                                "Missing required view with ID: ".concat(
                                                    root.resources.getResourceName(R.id.eventStart),
                                                ),
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: ".concat(
                                                root.resources.getResourceName(R.id.eventEndTime),
                                            ),
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: ".concat(
                                            root.resources.getResourceName(R.id.eventEndDate),
                                        ),
                                    )
                                }
                            } else {
                                // The same presence-only rule applies to eventEnd: the layout must
                                // contain it even though the binding never exposes it.
                                throw NullPointerException(
                                    "Missing required view with ID: ".concat(
                                        root.resources.getResourceName(R.id.eventEnd),
                                    ),
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".concat(
                                    root.resources.getResourceName(R.id.eventDescription),
                                ),
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".concat(
                                root.resources.getResourceName(R.id.eventTitle),
                            ),
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".concat(
                            root.resources.getResourceName(R.id.eventLocation),
                        ),
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".concat(
                        root.resources.getResourceName(R.id.eventCheckBox),
                    ),
                )
            }
        } else {
            // Thrown before any other lookup, since every inflater in this package checks the
            // create button first.
            throw NullPointerException(
                "Missing required view with ID: ".concat(
                    root.resources.getResourceName(R.id.btnCreate),
                ),
            )
        }
    }
}
