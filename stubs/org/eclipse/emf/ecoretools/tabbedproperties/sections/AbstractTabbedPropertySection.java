/*
 * Stand-in for EcoreTools' AbstractTabbedPropertySection, which no package registry serves: a property
 * section of the real tabbed Properties view that edits one feature of the selected EObjects.
 */
package org.eclipse.emf.ecoretools.tabbedproperties.sections;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

public abstract class AbstractTabbedPropertySection extends AbstractPropertySection {

	private Composite sectionComposite;

	private final List<EObject> eObjectList = new ArrayList<EObject>();

	private final Adapter modelListener = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification msg) {
			if (!msg.isTouch() && !sectionComposite.isDisposed()) {
				refresh();
			}
		}
	};

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage page) {
		super.createControls(parent, page);
		sectionComposite = getWidgetFactory().createFlatFormComposite(parent);
		createWidgets(sectionComposite);
		setSectionData(sectionComposite);
		hookListeners();
	}

	protected abstract void createWidgets(Composite composite);

	protected abstract void setSectionData(Composite composite);

	protected void hookListeners() {
	}

	protected abstract EStructuralFeature getFeature();

	protected abstract String getLabelText();

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		eObjectList.clear();
		if (selection instanceof IStructuredSelection) {
			for (Object object : ((IStructuredSelection) selection).toList()) {
				EObject eObject = adaptToEObject(object);
				if (eObject != null) {
					eObjectList.add(eObject);
				}
			}
		}
	}

	/** The EObject that a selected object stands for: itself, or its EObject adapter. */
	protected EObject adaptToEObject(Object object) {
		if (object instanceof EObject) {
			return (EObject) object;
		}
		return object instanceof IAdaptable ? ((IAdaptable) object).getAdapter(EObject.class) : null;
	}

	/** The width that fits the longest of the labels, at least the standard one. */
	protected int getStandardLabelWidth(Composite parent, String[] labels) {
		int width = STANDARD_LABEL_WIDTH;
		GC gc = new GC(parent);
		for (String label : labels) {
			width = Math.max(width, gc.textExtent(label).x + 10);
		}
		gc.dispose();
		return width;
	}

	protected EObject getEObject() {
		return eObjectList.isEmpty() ? null : eObjectList.get(0);
	}

	protected List<EObject> getEObjectList() {
		return eObjectList;
	}

	protected Composite getSectionComposite() {
		return sectionComposite;
	}

	/** The editing domain of the EObject; IllegalArgumentException when it has none. */
	protected EditingDomain getEditingDomain() {
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(getEObject());
		if (domain == null) {
			throw new IllegalArgumentException("No editing domain for " + getEObject()); //$NON-NLS-1$
		}
		return domain;
	}

	/** Sets the feature to newValue on every EObject, unless it is equal to oldValue. */
	protected void createCommand(Object oldValue, Object newValue) {
		if (oldValue == null ? newValue == null : oldValue.equals(newValue)) {
			return;
		}
		CompoundCommand command = new CompoundCommand();
		for (EObject eObject : eObjectList) {
			command.append(SetCommand.create(getEditingDomain(), eObject, getFeature(), newValue));
		}
		getEditingDomain().getCommandStack().execute(command);
	}

	@Override
	public void aboutToBeShown() {
		addListener();
	}

	@Override
	public void aboutToBeHidden() {
		removeListener();
	}

	protected void addListener() {
		if (getEObject() != null) {
			getEObject().eAdapters().add(modelListener);
		}
	}

	protected void removeListener() {
		if (getEObject() != null) {
			getEObject().eAdapters().remove(modelListener);
		}
	}
}
