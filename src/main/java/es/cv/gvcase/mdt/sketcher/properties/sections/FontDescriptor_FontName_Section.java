/*
 * Shows the font of a FontDescriptor and, when the user picks a new one, writes the new font's
 * name, size, bold and italic values in a single command. createCommand compares the old and new
 * values. It builds one compound of SetCommands per selected object, and when the selection holds
 * more than one object it nests these in an outer compound. The result runs on the editing
 * domain's command stack only if it can execute. The underline feature is not among the values
 * set.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.common.sections.AbstractFontChooserPropertySection;
import es.cv.gvcase.mdt.sketcher.FontDescriptor;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import java.util.Iterator;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

public class FontDescriptor_FontName_Section extends
		AbstractFontChooserPropertySection {

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractFontChooserPropertySection#getFeature()
	 */
	@Override
	protected EStructuralFeature getFeature() {
		return SketcherPackage.eINSTANCE.getFontDescriptor_FontName();
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractFontChooserPropertySection#getLabelText()
	 */
	@Override
	protected String getLabelText() {
		return Messages.FontDescriptor_FontName_Section_FontName;
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractFontChooserPropertySection#getFontValue()
	 */
	@Override
	protected Font getFontValue() {
		FontDescriptor fd = (FontDescriptor)getEObject();
		return fd.getFont();
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractFontChooserPropertySection#createCommand(java.lang.Object, java.lang.Object)
	 */
	@Override
	protected void createCommand(Object oldValue, Object newValue) {
		// A null old value always counts as a change; otherwise an equal font skips the command.
		boolean equals = oldValue == null ? false : oldValue.equals(newValue);
		if(!equals){
			Command command = null;

			// The compound branch also covers an empty selection. A CompoundCommand with no
			// commands cannot execute, so nothing runs in that case.
			if(getEObjectList().size() != 1){
				// If there are multiple EObjects selected, create a compound command
				// to change all of them
				CompoundCommand compoundCommand = new CompoundCommand();
				for(Iterator<EObject> it = getEObjectList().iterator() ; it.hasNext();){
					EObject next = it.next();
					compoundCommand.append(getChangeFontAttributesCommand(next, (Font)newValue));
				}
				command = compoundCommand;
			} else {
				// With exactly one selected object, its compound is run directly without an outer
				// wrapper.
				command = getChangeFontAttributesCommand(getEObjectList().get(0), (Font)newValue);
			}
			// canExecute covers every nested SetCommand, so if one of them cannot execute, none of
			// the font changes are applied.
			if(command != null && command.canExecute()){
				getEditingDomain().getCommandStack().execute(command);
			}
		}
	}

	protected Command getChangeFontAttributesCommand(EObject eObject, Font newFont){
		// Only the first FontData is read. Its name, height in points and style bits supply all
		// four values.
		FontData fontData = newFont.getFontData()[0];
		CompoundCommand compoundCommand = new CompoundCommand();
		// FontName
		compoundCommand.append(SetCommand.create(getEditingDomain(), eObject, 
				SketcherPackage.eINSTANCE.getFontDescriptor_FontName(), fontData.getName()));
		// FontSize
		compoundCommand.append(SetCommand.create(getEditingDomain(), eObject, 
				SketcherPackage.eINSTANCE.getFontDescriptor_Size(), fontData.getHeight()));
		// FontStyle: bold
		boolean isBold = (fontData.getStyle() & SWT.BOLD) == SWT.BOLD;
		// The style is tested bit by bit. A style of SWT.BOLD | SWT.ITALIC sets both flags true,
		// and SWT.NORMAL, which is 0, sets both false.
		compoundCommand.append(SetCommand.create(getEditingDomain(), eObject, 
				SketcherPackage.eINSTANCE.getFontDescriptor_Bold(), isBold));
		// FontStyle: italic
		boolean isItalic = (fontData.getStyle() & SWT.ITALIC) == SWT.ITALIC;
		compoundCommand.append(SetCommand.create(getEditingDomain(), eObject, 
				SketcherPackage.eINSTANCE.getFontDescriptor_Italic(), isItalic));
		return compoundCommand;
	}

}
