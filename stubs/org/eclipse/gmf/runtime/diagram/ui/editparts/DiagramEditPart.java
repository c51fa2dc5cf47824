/* Stand-in for GMF's DiagramEditPart: the diagram's edit part, a free-form layer holding its nodes. */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import java.util.List;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gmf.runtime.notation.Diagram;

public class DiagramEditPart extends GraphicalEditPart {

	public DiagramEditPart(Diagram diagram) {
		super(diagram);
	}

	@Override
	protected IFigure createFigure() {
		FreeformLayer layer = new FreeformLayer();
		layer.setLayoutManager(new FreeformLayout());
		return layer;
	}

	@Override
	@SuppressWarnings("rawtypes")
	protected List getModelChildren() {
		return getNotationView().getChildren();
	}
}
