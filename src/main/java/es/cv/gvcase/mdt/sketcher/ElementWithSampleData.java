/*
 * Typed interface for objects with sample text; it declares no accessors.
 */
package es.cv.gvcase.mdt.sketcher;

import org.eclipse.emf.ecore.EObject;

public interface ElementWithSampleData extends EObject {
}
