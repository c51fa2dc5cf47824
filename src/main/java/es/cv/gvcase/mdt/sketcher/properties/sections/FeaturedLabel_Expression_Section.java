/*
 * Edits a FeaturedLabel's expression string through three radio buttons and a text field inside
 * one group. Choosing Alias stores "@alias" and choosing Value stores "@value". Choosing
 * Expression, or typing in the field, stores the field's text. refresh maps the stored string back
 * to the widgets: an exact match of a fixed marker selects its button, and anything else selects
 * Expression and copies the string into the field. Every write goes through createCommand, with
 * the current stored string as the old value.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.common.sections.descriptions.ControlDescriptionDecoratorProvider;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection;
import org.eclipse.emf.ecoretools.tabbedproperties.utils.TextChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class FeaturedLabel_Expression_Section extends
		AbstractTabbedPropertySection {
	
	/**
	 * Created in createWidgets. refresh does nothing while this is still null.
	 */
	private Group group;
	private Button buttonAlias;
	private Button buttonValue;
	private Button buttonExpression;
	private Text textExpression;

	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#createWidgets(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createWidgets(Composite parent) {
		
		// All the controls are children of this group, which also carries the feature's
		// description decoration.
		group = getWidgetFactory().createGroup(parent, Messages.FeaturedLabel_Expression_Section_Expression);
		
		buttonAlias = getWidgetFactory().createButton(group, Messages.FeaturedLabel_Expression_Section_Alias, SWT.RADIO);
		
		buttonValue = getWidgetFactory().createButton(group, Messages.FeaturedLabel_Expression_Section_Value, SWT.RADIO);
		
		buttonExpression = getWidgetFactory().createButton(group, Messages.FeaturedLabel_Expression_Section_Expression2, SWT.RADIO);
		
		textExpression = getWidgetFactory().createText(group, "", SWT.BORDER); //$NON-NLS-1$
		
		ControlDescriptionDecoratorProvider.addDescriptionDecoration(
				group,
				getFeature());
	}

	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#setSectionData(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void setSectionData(Composite parent) {
		
		// Attaching all four sides at 0 and 100 percent makes the group fill the whole section.
		FormData fd = new FormData();
		fd.left = new FormAttachment(0, 0);
		fd.top = new FormAttachment (0, 0);
		fd.right = new FormAttachment(100, 0);
		fd.bottom = new FormAttachment(100, 0);
		group.setLayoutData(fd);
		// Two columns: Alias and Value each span a full row, and the Expression radio shares the
		// third row with the text field, which takes the remaining width.
		group.setLayout(new GridLayout(2, false));
		
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gd.horizontalSpan = 2;
		buttonAlias.setLayoutData(gd);
		
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gd.horizontalSpan = 2;
		buttonValue.setLayoutData(gd);
		
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		buttonExpression.setLayoutData(gd);
		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		textExpression.setLayoutData(gd);
	}

	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#hookListeners()
	 */
	@Override
	protected void hookListeners() {
		
		buttonAlias.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				// The radio being deselected fires too; only the chosen one writes.
				if (!buttonAlias.getSelection()) return;

				// The fixed marker does not use the free text, so the field is disabled.
				textExpression.setEnabled(false);

				// The new value is the fixed "@alias" marker.
				createCommand(getFeatureAsString(), getAliasExpression());
				
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			
		});
		
		buttonValue.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				if (!buttonValue.getSelection()) return;
				
				textExpression.setEnabled(false);
				
				createCommand(getFeatureAsString(), getValueExpression());
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			
		});
		
		buttonExpression.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {
				if (!buttonExpression.getSelection()) return;
				
				// Selecting Expression immediately stores the field's current text. That text may
				// be empty or may be the expression last shown by refresh.
				textExpression.setEnabled(true);
				
				createCommand(getFeatureAsString(), getExpressionExpression());
				
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
			
		});
		
		// Each edit of the field stores its whole text as the new expression. The field is only
		// enabled while Expression is selected.
		TextChangeListener listener = new TextChangeListener(){

			public void textChanged(Control control) {
				createCommand(getFeatureAsString(), getExpressionExpression());				
			}
			
		};
			
		listener.startListeningTo(textExpression);
		
	}
	
	private String getAliasExpression() {
		return "@alias"; //$NON-NLS-1$
	}
	
	private String getValueExpression() {
		return "@value"; //$NON-NLS-1$
	}
	
	private String getExpressionExpression() {
		return textExpression.getText();
	}
	
	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#refresh()
	 */
	@Override
	public void refresh() {
		
		// Guards against a refresh before createWidgets has built the controls.
		if(group != null) {
			
			if(getFeatureAsString().equals(getAliasExpression())) {
				
				buttonAlias.setSelection(true);
				buttonValue.setSelection(false);
				buttonExpression.setSelection(false);
				
			} else if (getFeatureAsString().equals(getValueExpression())) {
				
				buttonAlias.setSelection(false);
				buttonValue.setSelection(true);
				buttonExpression.setSelection(false);
				
			} else {
				
				buttonAlias.setSelection(false);
				buttonValue.setSelection(false);
				buttonExpression.setSelection(true);
				
				// Only a custom expression is copied into the field; selecting a marker leaves the
				// field's old text in place.
				textExpression.setText(getFeatureAsString());				
				
			}
			// After every refresh, the field is enabled exactly when the Expression radio is
			// selected.
			textExpression.setEnabled(buttonExpression.getSelection());
			
		}
		
	}

	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#getFeature()
	 */
	@Override
	protected EStructuralFeature getFeature() {
		return SketcherPackage.eINSTANCE.getFeaturedLabel_Expression();
	}
	
	private String getFeatureAsString() {
		// A null edited object or a null value both become "", so callers can use equals without
		// null checks. An unset expression therefore shows as an empty custom expression.
		String string = getEObject() == null ? null : (String)getEObject().eGet(getFeature());
		if(string == null) string = ""; //$NON-NLS-1$
		return string;
	}

	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#getLabelText()
	 */
	@Override
	protected String getLabelText() {
		// No separate label is shown; the group's title names the section.
		return ""; //$NON-NLS-1$
	}

}
