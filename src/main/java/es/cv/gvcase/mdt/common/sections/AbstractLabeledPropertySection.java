/*
 * Subclasses call super.createWidgets first to create the name label, then build their control.
 * setSectionData lays that control out after the standard label width and puts the label to its
 * left.
 */
package es.cv.gvcase.mdt.common.sections;

import org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;

/**
 * A section that shows its label text beside the one control that edits the feature.
 */
public abstract class AbstractLabeledPropertySection extends AbstractTabbedPropertySection {

	private Label nameLabel;

	@Override
	protected void createWidgets(Composite composite) {
		nameLabel = getWidgetFactory().createLabel(composite, getLabelText());
	}

	/** The control that edits the feature, created by createWidgets. */
	protected abstract Control getControl();

	@Override
	protected void setSectionData(Composite composite) {
		FormData data = new FormData();
		// The control starts at the standard width for this label text and stretches to the right
		// edge.
		data.left = new FormAttachment(0, getStandardLabelWidth(composite, new String[] {getLabelText()}));
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);
		getControl().setLayoutData(data);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		// The label ends HSPACE before the control and is centred on it vertically, so getControl
		// must already return the control.
		data.right = new FormAttachment(getControl(), -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(getControl(), 0, SWT.CENTER);
		nameLabel.setLayoutData(data);
	}

	protected Label getNameLabel() {
		return nameLabel;
	}
}
