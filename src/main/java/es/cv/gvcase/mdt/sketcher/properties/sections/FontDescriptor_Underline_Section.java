/*
 * Binds the inherited boolean section to the underline feature of FontDescriptor and supplies its
 * label text from Messages. Unlike bold and italic, this feature is not written by
 * FontDescriptor_FontName_Section, so this is the only section shown here that changes it.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.common.sections.AbstractBooleanPropertySection;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import org.eclipse.emf.ecore.EStructuralFeature;

public class FontDescriptor_Underline_Section extends
		AbstractBooleanPropertySection {

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractBooleanPropertySection#getFeature()
	 */
	@Override
	protected EStructuralFeature getFeature() {
		return SketcherPackage.eINSTANCE.getFontDescriptor_Underline();
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractBooleanPropertySection#getLabelText()
	 */
	@Override
	protected String getLabelText() {
		return Messages.FontDescriptor_Underline_Section_Underline;
	}

}
