package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Concrete implementation for the width property section. 
 * It is derived from the size of the Layout Constraint of the element to be edited.
 * This property changes the diagram representation directly
 */
public class Widget_Width_Section extends Widget_BoundsSize_AbstractSection 
{
	protected EStructuralFeature getFeature() 
	{
		return feature_sizeWidth;
	}

	@Override
	protected String getLabelText() 
	{
		return Messages.Widget_Width_Section_Width;
	}

	protected Integer getFeatureInteger() {
	    // If we have a custom size in the widget we return that one
	    Bounds b = getBounds();
	    if(b != null && b.getWidth() != -1) return b.getWidth();
	    
		if(getFigureEditPart() != null){
			return getGraphicalEditPart().getFigure().getPreferredSize().width;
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
		
		return getFigureEditPart().getMinimumSize().width;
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
		
		return getFigureEditPart().getMaximumSize().width;
	}

	@Override
	protected int getNewHeight() 
	{
		// A width change leaves the height untouched.
		return 0;
	}
	
	@Override
	protected int getNewWidth() 
	{
		// Width increment: a stored 100 and a spinner at 80 give -20.
		return (Integer)getNewFeatureValue(getSpinner().getSelection()) - (Integer)getOldFeatureValue();
	}
}
