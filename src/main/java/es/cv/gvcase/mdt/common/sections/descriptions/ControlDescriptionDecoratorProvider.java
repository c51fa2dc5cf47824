package es.cv.gvcase.mdt.common.sections.descriptions;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

/**
 * Decorates a control with the information image, whose hover text describes what the control edits.
 */
public class ControlDescriptionDecoratorProvider {

	/** The key under which a control keeps its description decoration. */
	public static final String DECORATION = ControlDescriptionDecoratorProvider.class.getName();

	/** Decorates the control with the feature's documentation, if it has one. */
	public static void addDescriptionDecoration(Control control, EStructuralFeature feature) {
		String description = EcoreUtil.getDocumentation(feature);
		if (description != null) {
			addDescriptionControlDecoration(control, description, SWT.LEFT | SWT.TOP);
		}
	}

	/** Decorates the control with the description, once: a later call changes the text. */
	public static ControlDecoration addDescriptionControlDecoration(Control control, String description, int position) {
		ControlDecoration decoration = (ControlDecoration) control.getData(DECORATION);
		if (decoration == null) {
			decoration = new ControlDecoration(control, position);
			decoration.setImage(FieldDecorationRegistry.getDefault()
					.getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION).getImage());
			control.setData(DECORATION, decoration);
		}
		decoration.setDescriptionText(description);
		return decoration;
	}
}
