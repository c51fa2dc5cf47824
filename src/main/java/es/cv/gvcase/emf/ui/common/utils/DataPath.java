package es.cv.gvcase.emf.ui.common.utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.TreePath;

/**
 * The path of an element in a tree, keeping the segments that are of an allowed type.
 */
public class DataPath {

	private final List<Object> path = new ArrayList<Object>();

	public DataPath(Object element, TreePath treePath, List<?> allowedTypes) {
		for (int i = 0; i < treePath.getSegmentCount(); i++) {
			for (Object type : allowedTypes) {
				if (((Class<?>) type).isInstance(treePath.getSegment(i))) {
					path.add(treePath.getSegment(i));
					break;
				}
			}
		}
	}

	public List<Object> getPath() {
		return path;
	}
}
