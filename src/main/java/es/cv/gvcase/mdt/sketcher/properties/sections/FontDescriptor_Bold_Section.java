/*
 * Binds the inherited boolean section to the bold feature of FontDescriptor and supplies its label
 * text from Messages. FontDescriptor_FontName_Section also writes this same feature when a new
 * font is chosen, so the two sections can both change it.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.common.sections.AbstractBooleanPropertySection;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import org.eclipse.emf.ecore.EStructuralFeature;

public class FontDescriptor_Bold_Section extends
		AbstractBooleanPropertySection {

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractBooleanPropertySection#getFeature()
	 */
	@Override
	protected EStructuralFeature getFeature() {
		return SketcherPackage.eINSTANCE.getFontDescriptor_Bold();
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractBooleanPropertySection#getLabelText()
	 */
	@Override
	protected String getLabelText() {
		return Messages.FontDescriptor_Bold_Section_Bold;
	}

}
