/*
 * Stand-in for GMF's GraphicalEditPart: a real GEF edit part over a notation View. It adapts to the
 * View's semantic element, answers move and resize requests with a SetBoundsCommand, and its figure
 * follows the View's Bounds.
 */
package org.eclipse.gmf.runtime.diagram.ui.editparts;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.SetBoundsCommand;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.View;

public abstract class GraphicalEditPart extends AbstractGraphicalEditPart {

	private final Adapter boundsListener = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification msg) {
			refreshVisuals();
		}
	};

	public GraphicalEditPart(View view) {
		setModel(view);
	}

	public View getNotationView() {
		return (View) getModel();
	}

	/** The semantic element, or the View itself where that is what is asked for. */
	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key.isInstance(getNotationView().getElement())) {
			return getNotationView().getElement();
		}
		return key.isInstance(getNotationView()) ? getNotationView() : null;
	}

	@Override
	public Command getCommand(Request request) {
		if (!(request instanceof ChangeBoundsRequest) || getBounds() == null) {
			return null;
		}
		TransactionalEditingDomain domain = (TransactionalEditingDomain) AdapterFactoryEditingDomain
				.getEditingDomainFor(getNotationView());
		Rectangle bounds = ((ChangeBoundsRequest) request).getTransformedRectangle(getFigure().getBounds());
		if (RequestConstants.REQ_MOVE.equals(request.getType())) {
			return new ICommandProxy(new SetBoundsCommand(domain, "Move", new EObjectAdapter(getNotationView()), //$NON-NLS-1$
					bounds.getLocation()));
		}
		if (RequestConstants.REQ_RESIZE.equals(request.getType())) {
			return new ICommandProxy(new SetBoundsCommand(domain, "Resize", new EObjectAdapter(getNotationView()), //$NON-NLS-1$
					bounds.getSize()));
		}
		return null;
	}

	private Bounds getBounds() {
		return getNotationView() instanceof Node ? (Bounds) ((Node) getNotationView()).getLayoutConstraint() : null;
	}

	@Override
	public void activate() {
		super.activate();
		if (getBounds() != null) {
			getBounds().eAdapters().add(boundsListener);
		}
	}

	@Override
	public void deactivate() {
		if (getBounds() != null) {
			getBounds().eAdapters().remove(boundsListener);
		}
		super.deactivate();
	}

	/** Lays the figure out at the Bounds; a width or height of -1 takes the preferred size. */
	@Override
	protected void refreshVisuals() {
		Bounds bounds = getBounds();
		EditPart parent = getParent();
		if (bounds != null && parent instanceof GraphicalEditPart) {
			((GraphicalEditPart) parent).setLayoutConstraint(this, getFigure(),
					new Rectangle(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()));
		}
	}

	@Override
	protected void createEditPolicies() {
	}
}
