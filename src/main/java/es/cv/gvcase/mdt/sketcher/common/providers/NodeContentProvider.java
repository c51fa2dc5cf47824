/*
 * Feeds a JFace tree from getValues(). The roots are those nodes, with null replaced by the
 * chooser's NullObject so that the viewer gets a real element for the empty choice. Children and
 * parents then come from the links between AbstractNodes.
 */
package es.cv.gvcase.mdt.sketcher.common.providers;

import es.cv.gvcase.emf.ui.common.composites.EObjectChooserComposite;
import es.cv.gvcase.mdt.sketcher.common.util.AbstractNode;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * The tree of the nodes that getValues() gives; a null value shows as the empty choice.
 */
public abstract class NodeContentProvider implements ITreeContentProvider {

	public abstract List<AbstractNode> getValues();

	public Object[] getElements(Object input) {
		return getValues().stream()
				.map(node -> node == null ? new EObjectChooserComposite.NullObject() : node).toArray();
	}

	public Object[] getChildren(Object element) {
		// Elements that are not nodes, such as the NullObject, get no children and show as leaves.
		return element instanceof AbstractNode ? ((AbstractNode) element).getChildren().toArray() : new Object[0];
	}

	public Object getParent(Object element) {
		return element instanceof AbstractNode ? ((AbstractNode) element).getParent() : null;
	}

	public boolean hasChildren(Object element) {
		// Builds the children array on each call.
		return getChildren(element).length > 0;
	}
}
