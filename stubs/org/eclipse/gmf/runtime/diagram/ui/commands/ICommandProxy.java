/* Stand-in for GMF's ICommandProxy: a GEF command that runs an ICommand. */
package org.eclipse.gmf.runtime.diagram.ui.commands;

import org.eclipse.gef.commands.Command;
import org.eclipse.gmf.runtime.common.core.command.ICommand;

public class ICommandProxy extends Command {

	private final ICommand command;

	public ICommandProxy(ICommand command) {
		this.command = command;
	}

	@Override
	public boolean canExecute() {
		return command.canExecute();
	}

	@Override
	public void execute() {
		// The ICommand here takes no arguments, whereas GMF's execute takes a progress monitor and
		// an adaptable.
		command.execute();
	}

	@Override
	public void undo() {
		command.undo();
	}

	@Override
	public void redo() {
		command.redo();
	}
}
