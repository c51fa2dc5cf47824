/*
 * Joins the widget, reference and image accessors for IconButton objects.
 */
package es.cv.gvcase.mdt.sketcher;

public interface IconButton extends Widget, ElementWithReference, ImageDescriptor {
}
