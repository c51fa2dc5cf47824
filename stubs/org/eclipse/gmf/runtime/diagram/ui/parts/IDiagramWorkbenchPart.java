/* Stand-in for GMF's IDiagramWorkbenchPart: a workbench part that shows a diagram. */
package org.eclipse.gmf.runtime.diagram.ui.parts;

import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;

public interface IDiagramWorkbenchPart {

	DiagramEditPart getDiagramEditPart();
}
