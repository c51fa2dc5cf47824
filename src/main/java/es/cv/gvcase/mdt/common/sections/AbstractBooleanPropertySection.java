/*
 * A click sends the old and new values to createCommand, and refresh shows the model's value.
 */
package es.cv.gvcase.mdt.common.sections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Edits a boolean feature with a check box.
 */
public abstract class AbstractBooleanPropertySection extends AbstractLabeledPropertySection {

	private Button checkButton;

	@Override
	protected void createWidgets(Composite composite) {
		super.createWidgets(composite);
		checkButton = getWidgetFactory().createButton(composite, "", SWT.CHECK); //$NON-NLS-1$
	}

	@Override
	protected Control getControl() {
		return checkButton;
	}

	@Override
	protected void hookListeners() {
		// The old value is read from the model at click time, and the new one is the check state
		// after the click.
		checkButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(
				e -> createCommand(getEObject().eGet(getFeature()), checkButton.getSelection())));
	}

	@Override
	public void refresh() {
		// Anything but Boolean.TRUE, null included, shows as unchecked.
		checkButton.setSelection(Boolean.TRUE.equals(getEObject().eGet(getFeature())));
	}
}
