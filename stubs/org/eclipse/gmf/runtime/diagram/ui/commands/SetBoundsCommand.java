/* Stand-in for GMF's SetBoundsCommand: sets the location or the size of a node's Bounds, undoably. */
package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationPackage;

public class SetBoundsCommand implements ICommand {

	private final CompoundCommand command = new CompoundCommand();

	/**
	 * The label is ignored here, whereas GMF's SetBoundsCommand keeps it as the command's label.
	 */
	public SetBoundsCommand(TransactionalEditingDomain domain, String label, IAdaptable adapter, Point location) {
		Bounds bounds = (Bounds) adapter.getAdapter(Node.class).getLayoutConstraint();
		command.append(SetCommand.create(domain, bounds, NotationPackage.eINSTANCE.getLocation_X(), location.x));
		command.append(SetCommand.create(domain, bounds, NotationPackage.eINSTANCE.getLocation_Y(), location.y));
	}

	public SetBoundsCommand(TransactionalEditingDomain domain, String label, IAdaptable adapter, Dimension size) {
		Bounds bounds = (Bounds) adapter.getAdapter(Node.class).getLayoutConstraint();
		command.append(SetCommand.create(domain, bounds, NotationPackage.eINSTANCE.getSize_Width(), size.width));
		command.append(SetCommand.create(domain, bounds, NotationPackage.eINSTANCE.getSize_Height(), size.height));
	}

	public boolean canExecute() {
		return command.canExecute();
	}

	/**
	 * Runs the set commands directly, with no write transaction, while GMF's transactional command
	 * executes within one.
	 */
	public void execute() {
		command.execute();
	}

	public void undo() {
		command.undo();
	}

	public void redo() {
		command.redo();
	}
}
