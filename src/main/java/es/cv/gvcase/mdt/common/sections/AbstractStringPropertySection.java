package es.cv.gvcase.mdt.common.sections;

import org.eclipse.emf.ecoretools.tabbedproperties.utils.TextChangeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a String feature in a text field; the text is written on Enter and when the field loses focus.
 */
public abstract class AbstractStringPropertySection extends AbstractLabeledPropertySection {

	private Text text;

	@Override
	protected void createWidgets(Composite composite) {
		super.createWidgets(composite);
		text = getWidgetFactory().createText(composite, ""); //$NON-NLS-1$
	}

	@Override
	protected Control getControl() {
		return text;
	}

	@Override
	protected void hookListeners() {
		new TextChangeListener() {
			@Override
			public void textChanged(Control control) {
				createCommand(getEObject().eGet(getFeature()), text.getText());
			}
		}.startListeningTo(text);
	}

	@Override
	public void refresh() {
		Object value = getEObject().eGet(getFeature());
		text.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
	}

	protected Text getText() {
		return text;
	}
}
