package es.cv.gvcase.mdt.sketcher.properties.sections;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;

/**
 * Concrete implementation for the Y position property section.
 * It is derived from the position of the Layout Constraint of the element to be edited by
 * changing the diagram representation directly
 */
public class Widget_Y_Section extends Widget_BoundsLocation_AbstractSection 
{
	protected EStructuralFeature getFeature() 
	{
		return feature_locationY;
	}

	@Override
	protected String getLabelText() 
	{
		return "Y:";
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
				return bounds.getY();
			}
			else
			{
				// Without a layout constraint, the figure's y is used, or 0 when there is no
				// figure.
				if(getFigureEditPart() == null)
				{
					return 0;
				}
				return getFigureEditPart().getBounds().y;
			}
		}
		return -1;
	}
	
	@Override
	protected int getNewX() 
	{
		// A vertical move leaves x untouched.
		return 0;
	}
	
	@Override
	protected int getNewY() 
	{
		// Move increment: a stored y of 50 and a spinner at 20 move the element by -30.
		return (Integer)getNewFeatureValue(getSpinner().getSelection()) - (Integer)getOldFeatureValue();
	}
}
