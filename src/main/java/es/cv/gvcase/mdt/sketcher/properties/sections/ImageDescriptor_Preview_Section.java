/*
 * Shows a read-only preview of an ImageDescriptor's image as the background of a bordered
 * composite, next to a label giving the original size in pixels. setSectionData puts both in a
 * two-column grid and starts the composite at 0x0. refresh sizes the composite to the image,
 * scaling it down so its longer side is 100 pixels when either side exceeds 100. It then sets the
 * label text, recomputes the label's width and lays the section out again. With no image, the
 * composite is 0x0 and hidden and the label is empty.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.sketcher.ImageDescriptor;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;
import es.cv.gvcase.mdt.sketcher.util.ImageUtils;

import java.awt.Dimension;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ImageDescriptor_Preview_Section extends
		AbstractTabbedPropertySection {

	private Composite imageComposite;
	private Label labelInfo;

	/** Returns null instead of failing when no editing domain is available */
	@Override
	protected EditingDomain getEditingDomain() {
		try {
			// An IllegalArgumentException from the superclass is turned into a null return, so
			// callers must accept a null domain.
			return super.getEditingDomain();
		}
		catch(IllegalArgumentException e) {
			return null;
		}
	}
	
	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#createWidgets(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createWidgets(Composite parent) {
		// Created directly rather than through the widget factory, so that it gets a border.
		imageComposite = new Composite(parent, SWT.BORDER);
		labelInfo = getWidgetFactory().createLabel(parent, ""); //$NON-NLS-1$
	}

	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#setSectionData(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void setSectionData(Composite parent) {
		//lay out the image and the info label in two columns
		GridLayout gridLayout = new GridLayout(2, false);
		parent.setLayout(gridLayout);
		
		setImageCompositeBounds(0, 0);
		
		setLabelInfoBounds();
	}
	
	/**
	 * Set the bounds of the "imageComposite" 
	 * @param width
	 * @param height
	 */
	protected void setImageCompositeBounds(int width, int height){
		// The two numbers become the width and height hints. setSectionData passes 0x0, and
		// refresh passes the preview size.
		GridData gridData = new GridData(width, height);
		imageComposite.setLayoutData(gridData);
	}
	
	/**
	 * Set the bounds of the "labelInfo"
	 */
	protected void setLabelInfoBounds(){
		//the label is centered
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
		// The width hint is measured from the label's current text, so this must run again after
		// each text change.
		gridData.widthHint = getStandardLabelWidth(getSectionComposite(), 
				new String[]{labelInfo.getText()});
		labelInfo.setLayoutData(gridData);
	}

	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#refresh()
	 */
	@Override
	public void refresh() {
		//get the image
		ImageDescriptor idm = (ImageDescriptor) getEObject();
		Image img = idm.getImage();
		
		Image resizedImg = null;
		int width = 0;
		int height = 0;
		String info = ""; //$NON-NLS-1$
		boolean backgroundVisible = false;
		
		if (img != null){
			resizedImg = img;
			width = img.getBounds().width;
			height = img.getBounds().height;
			
			// The ratio maps the longer side to 100 pixels. For a 400x200 image it is 0.25, giving
			// 100x50. It is only used when a side exceeds 100.
			double ratio = 100 / (double)Math.max(width, height);
			
			if (width > 100 || height > 100) {
				int scaledWidth = (int) Math.round(width * ratio);
				int scaledHeight = (int) Math.round(height * ratio);
				
				//set the resizedImg
				resizedImg = ImageUtils.getScaledImageFromRegistry(idm.getURL(), new Dimension(scaledWidth, scaledHeight));
				
				// The composite takes the actual size of the scaled image returned by the registry
				// rather than the computed numbers.
				width = resizedImg.getBounds().width;
				height = resizedImg.getBounds().height;
			}
			
			// The text reports the original bounds, not the scaled ones. The 400x200 image is
			// reported with height 200 and width 400.
			info = Messages.ImageDescriptor_Preview_Section_Height+img.getBounds().height+Messages.ImageDescriptor_Preview_Section_Width+img.getBounds().width+Messages.ImageDescriptor_Preview_Section_px;
			
			backgroundVisible = true;
		}
		
		//set the image composite bounds
		setImageCompositeBounds(width, height);
		
		//set the info label text
		labelInfo.setText(info);
		// Recomputes the width hint for the new text; without this the label keeps its old width.
		setLabelInfoBounds();
		
		//set the background image
		imageComposite.setBackgroundImage(resizedImg);
		// Without an image, the composite is hidden as well as being sized 0x0.
		imageComposite.setVisible(backgroundVisible);
		
		//layout the parent section composite
		getSectionComposite().layout();
	}

	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#getFeature()
	 */
	@Override
	protected EStructuralFeature getFeature() {
		return SketcherPackage.eINSTANCE.getImageDescriptor_URL();
	}
	
	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#getLabelText()
	 */
	@Override
	protected String getLabelText() {
		return ""; //$NON-NLS-1$
	}

}
