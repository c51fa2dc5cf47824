/*
 * Builds a read-only text and a choose button in a two-column composite beside the label. The
 * button opens a FontDialog on the data of getFontValue and sends the chosen font to
 * createCommand. refresh shows the feature's string form.
 */
package es.cv.gvcase.mdt.common.sections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.Text;

/**
 * Shows the font's name, and a button that opens the font dialog on the current font. The chosen font
 * goes to createCommand.
 */
public abstract class AbstractFontChooserPropertySection extends AbstractLabeledPropertySection {

	private Composite composite;

	private Text fontNameText;

	private Button chooseButton;

	@Override
	protected void createWidgets(Composite parent) {
		super.createWidgets(parent);
		// setSectionData lays out this composite, not the text, so the text and the button move
		// together.
		composite = getWidgetFactory().createComposite(parent);
		composite.setLayout(new GridLayout(2, false));
		fontNameText = getWidgetFactory().createText(composite, "", SWT.READ_ONLY); //$NON-NLS-1$
		fontNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		chooseButton = getWidgetFactory().createButton(composite, "...", SWT.PUSH); //$NON-NLS-1$
	}

	@Override
	protected Control getControl() {
		return composite;
	}

	@Override
	protected void hookListeners() {
		chooseButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			FontDialog dialog = new FontDialog(chooseButton.getShell());
			// getFontValue must return a font here, since getFontData is called on it.
			dialog.setFontList(getFontValue().getFontData());
			FontData fontData = dialog.open();
			// null means the dialog was cancelled, and nothing changes.
			if (fontData != null) {
				Font font = new Font(chooseButton.getDisplay(), fontData);
				createCommand(getFontValue(), font);
				// The Font is disposed as soon as createCommand returns, so createCommand must not
				// keep using it.
				font.dispose();
			}
		}));
	}

	@Override
	public void refresh() {
		Object value = getEObject().eGet(getFeature());
		// An unset feature shows an empty field.
		fontNameText.setText(value == null ? "" : value.toString()); //$NON-NLS-1$
	}

	/** The current font, which the dialog opens on. */
	protected abstract Font getFontValue();
}
