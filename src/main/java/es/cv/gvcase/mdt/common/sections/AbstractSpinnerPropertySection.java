package es.cv.gvcase.mdt.common.sections;

import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Spinner;

/**
 * Edits an integer feature with a spinner. A limit of -1 means none.
 */
public abstract class AbstractSpinnerPropertySection extends AbstractLabeledPropertySection {

	protected static final Pattern INTEGER_PATTERN = Pattern.compile("-?\\d+"); //$NON-NLS-1$

	private Spinner spinner;

	private final ModifyListener modifyListener = e -> {
		if (isTextValid()) {
			createCommand(getOldFeatureValue(), getNewFeatureValue(spinner.getSelection()));
		}
	};

	@Override
	protected void createWidgets(Composite composite) {
		super.createWidgets(composite);
		spinner = new Spinner(composite, SWT.BORDER);
		spinner.setMaximum(Integer.MAX_VALUE);
		getWidgetFactory().adapt(spinner);
	}

	@Override
	protected Control getControl() {
		return spinner;
	}

	@Override
	protected void hookListeners() {
		spinner.addModifyListener(modifyListener);
	}

	@Override
	public void refresh() {
		spinner.removeModifyListener(modifyListener);
		spinner.setValues(getFeatureAsInteger(), getMinimumValue() == -1 ? Integer.MIN_VALUE : getMinimumValue(),
				getMaximumValue() == -1 ? Integer.MAX_VALUE : getMaximumValue(), 0, 1, 10);
		spinner.addModifyListener(modifyListener);
	}

	/** The feature's value as the model holds it. */
	protected Integer getFeatureInteger() {
		return (Integer) getEObject().eGet(getFeature());
	}

	/** The value that the spinner shows: the feature's value, 0 when there is none. */
	protected int getFeatureAsInteger() {
		Integer value = getEObject() == null ? null : getFeatureInteger();
		return value == null ? 0 : value;
	}

	/** The value shown before the spinner changed. */
	protected Object getOldFeatureValue() {
		return getFeatureAsInteger();
	}

	protected Object getNewFeatureValue(int newValue) {
		return newValue;
	}

	protected int getMinimumValue() {
		return 0;
	}

	protected int getMaximumValue() {
		return Integer.MAX_VALUE;
	}

	/** Whether the spinner's text is a whole number within the limits. */
	protected boolean isTextValid() {
		String text = spinner.getText();
		if (!INTEGER_PATTERN.matcher(text).matches()) {
			return false;
		}
		long value = Long.parseLong(text);
		return (value >= getMinimumValue() || getMinimumValue() == -1)
				&& (value <= getMaximumValue() || getMaximumValue() == -1);
	}

	protected Spinner getSpinner() {
		return spinner;
	}

	protected ModifyListener getModifyListener() {
		return modifyListener;
	}
}
