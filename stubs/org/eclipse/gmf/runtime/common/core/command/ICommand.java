/* Stand-in for GMF's ICommand (the served GMF runtime needs a whole Eclipse 3.2 workbench): an undoable command. */
package org.eclipse.gmf.runtime.common.core.command;

public interface ICommand {

	boolean canExecute();

	void execute();

	void undo();

	void redo();
}
