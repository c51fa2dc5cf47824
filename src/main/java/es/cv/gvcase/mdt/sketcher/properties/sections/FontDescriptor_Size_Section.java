/*
 * Binds the inherited spinner section to the size feature of FontDescriptor, giving it the label,
 * the current value and a range of 1 to 100. FontDescriptor_FontName_Section also writes this
 * feature, from the chosen font's height.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.common.sections.AbstractSpinnerPropertySection;
import es.cv.gvcase.mdt.sketcher.FontDescriptor;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import org.eclipse.emf.ecore.EStructuralFeature;

public class FontDescriptor_Size_Section extends
		AbstractSpinnerPropertySection {

	@Override
	protected EStructuralFeature getFeature() {
		return SketcherPackage.eINSTANCE.getFontDescriptor_Size();
	}

	@Override
	protected String getLabelText() {
		return Messages.FontDescriptor_Size_Section_Size;
	}
	
	/**
	 * Casts without a check, so the edited object must be a FontDescriptor.
	 */
	protected Integer getFeatureInteger(){
		FontDescriptor fd = (FontDescriptor)getEObject();
		return fd.getSize();
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractSpinnerPropertySection#getMinimumValue()
	 */
	@Override
	protected int getMinimumValue(){
		// Lower bound of the spinner range; a size of 0 cannot be entered here.
		return 1;
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractSpinnerPropertySection#getMaximumValue()
	 */
	@Override
	protected int getMaximumValue(){
		return 100;
	}
	
}
