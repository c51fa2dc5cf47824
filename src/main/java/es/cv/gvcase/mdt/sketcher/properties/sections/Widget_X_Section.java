package es.cv.gvcase.mdt.sketcher.properties.sections;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;

/**
 * Concrete implementation for the X position property section. 
 * It is derived from the position of the Layout Constraint of the element to be edited by
 * changing the diagram representation directly
 */
public class Widget_X_Section extends Widget_BoundsLocation_AbstractSection 
{
	protected EStructuralFeature getFeature() 
	{
		return feature_locationX;
	}

	@Override
	protected String getLabelText() 
	{
		return "X:";
	}

	protected Integer getFeatureInteger() 
	{
		// Non-Node views report -1.
		if(!(getEObject() instanceof Node))
		{
			return -1;
		}
		Node node = (Node) getEObject();
		if(node != null)
		{
			Bounds bounds = (Bounds)node.getLayoutConstraint();
			if(bounds != null)
			{
				return bounds.getX();
			}
			else
			{
				// Without a layout constraint, the figure's x is used, or 0 when there is no
				// figure.
				if(getFigureEditPart() == null)
				{
					return 0;
				}
				return getFigureEditPart().getBounds().x;
			}
		}
		return -1;
	}
	
	@Override
	protected int getNewX() 
	{
		// Move increment: a stored x of 10 and a spinner at 30 move the element by 20.
		return (Integer)getNewFeatureValue(getSpinner().getSelection()) - (Integer)getOldFeatureValue();
	}	
	
	@Override
	protected int getNewY() 
	{
		// A horizontal move leaves y untouched.
		return 0;
	}
}
