/*
 * Reads the font attributes through eGet with the sketcher package's features and turns them into
 * an SWT font.
 */
package es.cv.gvcase.mdt.sketcher;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;

public interface FontDescriptor extends EObject {

	default int getSize() {
		// The unboxing needs a value, and an unset size reads as its default of 10.
		return (Integer) eGet(SketcherPackage.eINSTANCE.getFontDescriptor_Size());
	}

	/** The font of fontName, size, bold and italic, shared through the JFace resource cache. */
	default Font getFont() {
		// The style flags are combined with OR: bold and italic together give SWT.BOLD |
		// SWT.ITALIC.
		int style = (Boolean) eGet(SketcherPackage.eINSTANCE.getFontDescriptor_Bold()) ? SWT.BOLD : SWT.NORMAL;
		if ((Boolean) eGet(SketcherPackage.eINSTANCE.getFontDescriptor_Italic())) {
			style |= SWT.ITALIC;
		}
		String name = (String) eGet(SketcherPackage.eINSTANCE.getFontDescriptor_FontName());
		return JFaceResources.getResources().create(
				org.eclipse.jface.resource.FontDescriptor.createFrom(name, getSize(), style));
	}
}
