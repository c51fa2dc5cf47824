/* Stand-in for a GMF node edit part: a box that names the type of its element. */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.gmf.runtime.notation.Node;

public class ShapeNodeEditPart extends GraphicalEditPart {

	public ShapeNodeEditPart(Node node) {
		super(node);
	}

	@Override
	protected IFigure createFigure() {
		Label box = new Label(getNotationView().getElement().eClass().getName());
		box.setBorder(new LineBorder(ColorConstants.black));
		box.setOpaque(true);
		box.setBackgroundColor(ColorConstants.white);
		return box;
	}
}
