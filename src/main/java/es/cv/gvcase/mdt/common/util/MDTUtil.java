/*
 * Pulls typed elements out of a workbench selection: edit parts as they are, and EObjects either
 * directly or through adaptation. Anything that is not a structured selection yields an empty
 * list.
 */
package es.cv.gvcase.mdt.common.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class MDTUtil {

	/** The graphical edit parts in the selection. */
	public static List<GraphicalEditPart> getGraphicalEditPartsFromSelection(ISelection selection) {
		List<GraphicalEditPart> editParts = new ArrayList<GraphicalEditPart>();
		for (Object object : toList(selection)) {
			if (object instanceof GraphicalEditPart) {
				editParts.add((GraphicalEditPart) object);
			}
		}
		return editParts;
	}

	/** The EObjects in the selection, or that its elements adapt to. */
	public static List<EObject> getEObjectsFromSelection(ISelection selection) {
		List<EObject> eObjects = new ArrayList<EObject>();
		for (Object object : toList(selection)) {
			// An adaptable element counts only through its adapter, so it is skipped when
			// getAdapter returns null.
			Object eObject = object instanceof IAdaptable ? ((IAdaptable) object).getAdapter(EObject.class) : object;
			if (eObject instanceof EObject) {
				eObjects.add((EObject) eObject);
			}
		}
		return eObjects;
	}

	private static List<?> toList(ISelection selection) {
		// A null selection also gets the empty list, since instanceof is false for null.
		return selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).toList()
				: new ArrayList<Object>();
	}
}
