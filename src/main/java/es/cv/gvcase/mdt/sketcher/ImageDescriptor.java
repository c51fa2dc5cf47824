package es.cv.gvcase.mdt.sketcher;

import es.cv.gvcase.mdt.sketcher.util.ImageUtils;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.graphics.Image;

public interface ImageDescriptor extends EObject {

	default String getURL() {
		return (String) eGet(SketcherPackage.eINSTANCE.getImageDescriptor_URL());
	}

	/** The image at the URL (or file path), or null when there is none or it can't be read. */
	default Image getImage() {
		return getURL() == null ? null : ImageUtils.getImageFromRegistry(getURL());
	}
}
