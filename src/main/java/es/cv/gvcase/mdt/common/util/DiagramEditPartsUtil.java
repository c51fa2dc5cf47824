package es.cv.gvcase.mdt.common.util;

import org.eclipse.gef.EditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class DiagramEditPartsUtil {

	/** The diagram edit part of the active editor, or null when that is no diagram editor. */
	public static DiagramEditPart getDiagramEditPart() {
		IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		return editor instanceof IDiagramWorkbenchPart ? ((IDiagramWorkbenchPart) editor).getDiagramEditPart() : null;
	}

	/** The edit part that shows the view in the viewer of editPart, or null. */
	public static EditPart getEditPartFromView(View view, EditPart editPart) {
		if (view == null || editPart == null) {
			return null;
		}
		return (EditPart) editPart.getViewer().getEditPartRegistry().get(view);
	}
}
