/*
 * A sketch widget type that also carries sample data and font settings.
 */
package es.cv.gvcase.mdt.sketcher;

public interface TableHeader extends Widget, ElementWithSampleData, FontDescriptor {
}
