/*
 * Builds one compound EMF command that writes the same related element and data-model path onto
 * every given element, with two SetCommands per element. toEMFCommand only builds the command, so
 * the caller has to execute it on the domain's command stack. Passing null for both clears the
 * reference, and the path is left as an empty list rather than null.
 */
package es.cv.gvcase.mdt.sketcher.common.commands;

import es.cv.gvcase.emf.ui.common.utils.DataPath;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;

import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Sets the related element and its data-model path on each element; null and null clear both.
 */
public class SetDataModelCommand {

	private final TransactionalEditingDomain domain;

	private final List<EObject> elements;

	private final EObject related;

	private final DataPath dataPath;

	public SetDataModelCommand(TransactionalEditingDomain domain, List<EObject> elements, EObject related,
			DataPath dataPath) {
		this.domain = domain;
		this.elements = elements;
		this.related = related;
		this.dataPath = dataPath;
	}

	public Command toEMFCommand() {
		CompoundCommand command = new CompoundCommand();
		// A missing path is written as an empty list, which is why a cleared element reports an
		// empty data-model path.
		List<?> path = dataPath == null ? Collections.emptyList() : dataPath.getPath();
		// With an empty element list the compound command stays empty, and EMF does not let an
		// empty CompoundCommand execute.
		for (EObject element : elements) {
			command.append(SetCommand.create(domain, element,
					SketcherPackage.eINSTANCE.getElementWithReference_RelatedElement(), related));
			command.append(SetCommand.create(domain, element,
					SketcherPackage.eINSTANCE.getElementWithReference_DataModelPath(), path));
		}
		return command;
	}
}
