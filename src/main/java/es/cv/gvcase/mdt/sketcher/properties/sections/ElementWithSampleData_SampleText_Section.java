/*
 * Binds the inherited string section to the sampleText feature of ElementWithSampleData, with its
 * label taken from Messages. refresh runs the superclass update first and only then adjusts the
 * widgets, so its changes win over the defaults.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.common.sections.AbstractStringPropertySection;
import es.cv.gvcase.mdt.common.sections.descriptions.ControlDescriptionDecoratorProvider;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.TableHeader;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;

/**
 * 
 * Provides a text feature to edit ElementWithSampleData.sampleText. If the edited element
 * is a TableHeader, changes the label and adds a description decoration to the text.
 *
 */

public class ElementWithSampleData_SampleText_Section extends
		AbstractStringPropertySection {

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractStringPropertySection#getFeature()
	 */
	@Override
	protected EStructuralFeature getFeature() {
		return SketcherPackage.eINSTANCE.getElementWithSampleData_SampleText();
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractStringPropertySection#getLabelText()
	 */
	@Override
	protected String getLabelText() {
		return Messages.ElementWithSampleData_SampleText_Section_SampleText;
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractStringPropertySection#refresh()
	 */
	@Override
	public void refresh() {
		
		super.refresh();
		
		// The check runs on every refresh. An element that is not a TableHeader keeps the label
		// set by getLabelText.
		if (getEObject() instanceof TableHeader) {
			getNameLabel().setText(Messages.ElementWithSampleData_SampleText_Section_SampleTextDep);
			
			// The two message parts are joined directly, with no separator added between them.
			String description = Messages.ElementWithSampleData_SampleText_Section_Desc1+Messages.ElementWithSampleData_SampleText_Section_Desc2;
			
			ControlDescriptionDecoratorProvider.addDescriptionControlDecoration(
					getText(), description, SWT.LEFT);				
		}				
	}

}
