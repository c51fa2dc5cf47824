package es.cv.gvcase.mdt.sketcher.common.util;

import org.eclipse.emf.ecore.EObject;

/**
 * A node for an element that can be referred to: an attribute or an operation of an entity.
 */
public class ElementNode extends AbstractNode {

	public ElementNode(EObject data, AbstractNode parent) {
		super(data, parent);
	}
}
