/*
 * Joins the widget, reference, sample data and font accessors for FeaturedLabel objects.
 */
package es.cv.gvcase.mdt.sketcher;

public interface FeaturedLabel extends Widget, ElementWithReference, ElementWithSampleData, FontDescriptor {
}
