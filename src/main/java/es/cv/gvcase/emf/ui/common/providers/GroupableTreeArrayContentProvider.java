/*
 * Wraps a flat provider and puts a group node above the top-level elements that share a type name.
 * A group is a string: the EClass name for an EObject and the simple class name otherwise.
 * getElements rebuilds the group map, so getChildren and getParent know the groups only after it
 * has run on the current input.
 */
package es.cv.gvcase.emf.ui.common.providers;

import es.cv.gvcase.emf.ui.common.composites.EObjectChooserComposite;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Shows the top-level elements of a flat content provider under one group each: their type.
 */
public class GroupableTreeArrayContentProvider implements ITreeContentProvider {

	private final ITreeContentProvider flat;

	/**
	 * Insertion order keeps the groups in the order each type first appears.
	 */
	private final Map<Object, List<Object>> groups = new LinkedHashMap<Object, List<Object>>();

	public GroupableTreeArrayContentProvider(ITreeContentProvider flat) {
		this.flat = flat;
	}

	/** The group of a top-level element, or null to keep it at the top. */
	protected Object getGroup(Object element) {
		if (element instanceof EObjectChooserComposite.NullObject) {
			return null;
		}
		return element instanceof EObject ? ((EObject) element).eClass().getName()
				: element.getClass().getSimpleName();
	}

	public Object[] getElements(Object input) {
		groups.clear();
		List<Object> top = new ArrayList<Object>();
		// Example: flat [NullObject, e1 Entity, a1 Attribute, e2 Entity] gives top [NullObject,
		// "Entity", "Attribute"], with "Entity" holding [e1, e2].
		for (Object element : flat.getElements(input)) {
			Object group = getGroup(element);
			if (group == null) {
				top.add(element);
			} else {
				if (!groups.containsKey(group)) {
					groups.put(group, new ArrayList<Object>());
					top.add(group);
				}
				groups.get(group).add(element);
			}
		}
		return top.toArray();
	}

	public Object[] getChildren(Object element) {
		return groups.containsKey(element) ? groups.get(element).toArray() : flat.getChildren(element);
	}

	public Object getParent(Object element) {
		Object parent = flat.getParent(element);
		for (Map.Entry<Object, List<Object>> group : groups.entrySet()) {
			// An element is reported under its group only when the flat provider gives it no
			// parent.
			if (parent == null && group.getValue().contains(element)) {
				return group.getKey();
			}
		}
		return parent;
	}

	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
}
