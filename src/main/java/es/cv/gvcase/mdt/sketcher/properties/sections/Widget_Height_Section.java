package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Concrete implementation for the height property section. 
 * It is derived from the height of the Layout Constraint of the element to be edited.
 * This property changes the diagram representation directly
 */
public class Widget_Height_Section extends Widget_BoundsSize_AbstractSection 
{
	protected EStructuralFeature getFeature() 
	{
		return feature_sizeHeight;
	}

	@Override
	protected String getLabelText() 
	{
		return Messages.Widget_Height_Section_Height;
	}

	protected Integer getFeatureInteger() {
	    // A stored height wins unless it is -1, the measure-to-fit value. In that case the
	    // figure's preferred height is shown, or -1 when there is no figure.
	    Bounds b = getBounds();
	    if(b != null && b.getHeight() != -1) return b.getHeight();
		if(getFigureEditPart() != null){
			return getGraphicalEditPart().getFigure().getPreferredSize().height;
		} 
	    return -1;
	}
	
	@Override
	protected int getMinimumValue()
	{		
		//no selection
		if(getSelection() == null)
			return -1;
		
		//selection doesn't adapt to EObject
		if(adaptToEObject(((StructuredSelection)getSelection()).getFirstElement()) == null)
			return -1;

		//no figure editpart
		if(getFigureEditPart() == null)
		{
			// With no figure, the limit is 0.
			return 0;
		}
		
		return getFigureEditPart().getMinimumSize().height;
	}
	
	@Override
	protected int getMaximumValue() 
	{	
		//no selection
		if(getSelection() == null)
			return -1;
		
		//selection doesn't adapt to EObject
		if(adaptToEObject(((StructuredSelection)getSelection()).getFirstElement()) == null)
			return -1;

		//no figure editpart
		if(getFigureEditPart() == null)
		{
			return 0;
		}
		
		return getFigureEditPart().getMaximumSize().height;
	}

	@Override
	protected int getNewHeight() 
	{
		// Height increment: a stored 40 and a spinner at 55 give 15.
		return (Integer)getNewFeatureValue(getSpinner().getSelection()) - (Integer)getOldFeatureValue();
	}
	
	@Override
	protected int getNewWidth() 
	{
		// A height change leaves the width untouched.
		return 0;
	}
}
