/*
 * Typed interface for RadioButtonGroup objects; it adds nothing to Widget.
 */
package es.cv.gvcase.mdt.sketcher;

public interface RadioButtonGroup extends Widget {
}
