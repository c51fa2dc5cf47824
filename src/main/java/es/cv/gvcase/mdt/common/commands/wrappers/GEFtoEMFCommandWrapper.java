package es.cv.gvcase.mdt.common.commands.wrappers;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.gef.commands.Command;

/**
 * An EMF command that runs a GEF command, so that it can go on an EMF command stack.
 */
public class GEFtoEMFCommandWrapper extends AbstractCommand {

	private final Command gefCommand;

	public GEFtoEMFCommandWrapper(Command gefCommand) {
		super(gefCommand.getLabel());
		this.gefCommand = gefCommand;
	}

	@Override
	protected boolean prepare() {
		return gefCommand.canExecute();
	}

	public void execute() {
		gefCommand.execute();
	}

	@Override
	public boolean canUndo() {
		return gefCommand.canUndo();
	}

	@Override
	public void undo() {
		gefCommand.undo();
	}

	public void redo() {
		gefCommand.redo();
	}
}
