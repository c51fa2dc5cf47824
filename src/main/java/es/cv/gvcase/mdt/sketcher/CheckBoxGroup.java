/*
 * Typed interface for CheckBoxGroup objects; it adds nothing to Widget.
 */
package es.cv.gvcase.mdt.sketcher;

public interface CheckBoxGroup extends Widget {
}
