/*
 * A sketch widget type with no members beyond those of Widget.
 */
package es.cv.gvcase.mdt.sketcher;

public interface TreeViewItem extends Widget {
}
