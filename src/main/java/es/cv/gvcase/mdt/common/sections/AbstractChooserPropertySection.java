/*
 * Builds an EObjectChooserComposite whose hooks each forward to this section's own methods, so a
 * subclass configures the dialog by overriding those alone. The composite calls them when the user
 * clicks choose. A subclass's handleComboModified can read the choice through
 * getCSingleObjectChooser().getSelection(). refresh writes the label of the feature's current
 * value into the chooser's text.
 */
package es.cv.gvcase.mdt.common.sections;

import es.cv.gvcase.emf.ui.common.composites.EObjectChooserComposite;

import java.util.List;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Chooses the value of a feature in an EObjectChooserComposite, whose dialog the hooks of this class
 * fill and check.
 */
public abstract class AbstractChooserPropertySection extends AbstractLabeledPropertySection {

	private EObjectChooserComposite chooser;

	@Override
	protected void createWidgets(Composite composite) {
		super.createWidgets(composite);
		// Created after super.createWidgets so the name label comes first; hasNavigatorToElement
		// is read only here, so a later change of its answer does not affect this chooser.
		chooser = new EObjectChooserComposite(composite, getWidgetFactory(), hasNavigatorToElement()) {

			protected boolean proceedWithHandleChoose() {
				return AbstractChooserPropertySection.this.proceedWithHandleChoose();
			}

			protected Object[] getChoices() {
				return getComboFeatureValues();
			}

			// The order must match the composite's mode labels: flat, grouped, resource. A new
			// array is built on each call, so the three getters run every time the dialog opens or
			// getPathForElement runs.
			protected ITreeContentProvider[] getContentProviders() {
				return new ITreeContentProvider[] {getFlatContentProvider(), getGroupedContentProvider(),
						getResourceContentProvider()};
			}

			protected ILabelProvider getLabelProvider() {
				return AbstractChooserPropertySection.this.getLabelProvider();
			}

			protected boolean selectAfterRefreshTree() {
				return AbstractChooserPropertySection.this.selectAfterRefreshTree();
			}

			protected List<?> getInitialSelection() {
				return AbstractChooserPropertySection.this.getInitialSelection();
			}

			protected boolean checkSelectionValid(Object object) {
				return AbstractChooserPropertySection.this.checkSelectionValid(object);
			}

			protected List<?> getAllowedTypesInThePath() {
				return AbstractChooserPropertySection.this.getAllowedTypesInThePath();
			}

			protected void handleComboModified() {
				AbstractChooserPropertySection.this.handleComboModified();
			}

			// The navigate button reveals this value in the active part.
			protected Object getCurrentValue() {
				return getFeatureValue();
			}
		};
	}

	@Override
	protected Control getControl() {
		return chooser;
	}

	@Override
	public void refresh() {
		// The label provider gets the raw feature value, which can be null when nothing is set.
		chooser.setText(getLabelProvider().getText(getFeatureValue()));
	}

	protected EObjectChooserComposite getCSingleObjectChooser() {
		return chooser;
	}

	/** Whether the chooser's dialog may open. */
	protected boolean proceedWithHandleChoose() {
		// By default the dialog always opens.
		return true;
	}

	protected abstract Object[] getComboFeatureValues();

	protected abstract Object getFeatureValue();

	protected abstract ITreeContentProvider getFlatContentProvider();

	protected abstract ITreeContentProvider getGroupedContentProvider();

	protected abstract ITreeContentProvider getResourceContentProvider();

	/** Whether a switch of the dialog's tree keeps the selection. */
	protected abstract boolean selectAfterRefreshTree();

	protected abstract ILabelProvider getLabelProvider();

	/** The types whose segments a chosen element's path keeps. */
	protected abstract List<?> getAllowedTypesInThePath();

	protected abstract List<?> getInitialSelection();

	/** Whether the dialog accepts this choice. */
	protected abstract boolean checkSelectionValid(Object object);

	/** Called after the user has chosen. */
	protected abstract void handleComboModified();

	protected abstract boolean hasNavigatorToElement();
}
