/*
 * Labels tree elements. A node takes the label of its data, an Ecore named element takes its name,
 * and a resource takes the last segment of its URI.
 */
package es.cv.gvcase.mdt.sketcher.common.providers;

import es.cv.gvcase.emf.ui.common.composites.EObjectChooserComposite;
import es.cv.gvcase.mdt.sketcher.common.util.AbstractNode;

import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.viewers.LabelProvider;

/**
 * Names nodes and data-model elements; the empty choice has an empty text.
 */
public class NodeLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof AbstractNode) {
			// The data of a node is an EObject and never a node, so this recursion stops after one
			// step.
			return getText(((AbstractNode) element).getData());
		}
		if (element instanceof ENamedElement) {
			return ((ENamedElement) element).getName();
		}
		if (element instanceof Resource) {
			return ((Resource) element).getURI().lastSegment();
		}
		// The empty text is the label that the related-element test picks as the empty choice.
		return element == null || element instanceof EObjectChooserComposite.NullObject ? "" : element.toString(); //$NON-NLS-1$
	}
}
