/*
 * Drives the sketcher's property sections through real SWT widgets. Each test opens the sample
 * sketch, selects boxes by index, finds a section by its class and then finds the section's
 * controls by type and position. It sets a control's value, fires the matching SWT event and
 * checks the model attributes or notation bounds that result. A dialog opened by a button click is
 * answered by a timer, which has to be queued before the click. Two fields are shared: host is
 * replaced by each open() and disposed after each test, and dialogTitle is written by the timer
 * and read after the click returns.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import static org.junit.Assert.*;

import es.cv.gvcase.mdt.common.sections.descriptions.ControlDescriptionDecoratorProvider;
import es.cv.gvcase.mdt.sketcher.ElementWithReference;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.common.util.AbstractNode;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ISection;
import org.junit.After;
import org.junit.Test;

import workbench.SketcherHost;

/**
 * One test for each job, and for the rules they rest on: the sections of the sample sketch's boxes
 * (0 FeaturedLabel, 1 IconButton, 2 TableHeader, 3 RadioButtonGroup, 4 FeaturedLabel inside it), shown
 * by the host stand-in.
 */
public class PropertySectionsTest {

	/**
	 * The tests pass this package's feature getters to eGet when they read model values.
	 */
	private static final SketcherPackage MODEL = SketcherPackage.eINSTANCE;

	/**
	 * Every test calls open() at least once, which is what lets closeHost dispose host.shell
	 * without a null check.
	 */
	private SketcherHost host;

	/**
	 * Written inside the timer of answerNextDialog, so it only holds the title once the fired
	 * click has returned.
	 */
	private String dialogTitle;

	@After
	public void closeHost() {
		host.shell.dispose();
	}

	/** Opens the sample sketch, with its data model or not, and selects the boxes. */
	private EObject open(boolean dataModel, int... boxes) {
		if (host != null) {
			// A test may open the sketch several times, for example box 0 and then box 2, so the
			// earlier shell is disposed first and only one host shell stays open.
			host.shell.dispose();
		}
		// Only the second form loads the Ecore data model whose classes, such as Book, the
		// related-element dialog lists.
		host = dataModel ? new SketcherHost("stubs/sample/sample.sketcher", "stubs/sample/library.ecore")
				: new SketcherHost("stubs/sample/sample.sketcher");
		host.shell.open();
		List<Object> parts = new ArrayList<Object>();
		for (int box : boxes) {
			parts.add(box(box));
		}
		// Several boxes give a multiple selection, and the sections then apply their edits to
		// every selected element.
		host.viewer.setSelection(new StructuredSelection(parts));
		// Lets the new selection reach the sections before their controls are searched.
		flush();
		// Returns the semantic element of the first selected box, the object whose features the
		// tests read.
		return view(boxes[0]).getElement();
	}

	private GraphicalEditPart box(int index) {
		// The index is the position among the diagram's top-level edit parts, in the numbering
		// given in the class comment.
		return (GraphicalEditPart) host.viewer.getContents().getChildren().get(index);
	}

	private Node view(int box) {
		return (Node) box(box).getModel();
	}

	/**
	 * Takes the first shown section that is an instance of type, so a subclass also matches; it
	 * fails with the type's name when there is none.
	 */
	private <T> T section(Class<T> type) {
		for (ISection section : host.sections) {
			if (type.isInstance(section)) {
				return type.cast(section);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The index-th control of the type that the section shows. */
	private <T> T control(ISection section, Class<T> type, int index) {
		// The holder is the composite whose data is the section. The index counts depth-first from
		// the holder itself, so for Composite.class index 0 is the holder and index 2 is its
		// second nested composite.
		for (Composite holder : controls(host.shell, Composite.class)) {
			if (holder.getData() == section) {
				return controls(holder, type).get(index);
			}
		}
		throw new AssertionError();
	}

	/**
	 * Collects in pre-order: the control first, then each child's subtree in getChildren order.
	 */
	private static <T> List<T> controls(Control control, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(controls(child, type));
			}
		}
		return found;
	}

	private static void fire(Widget widget, int eventType) {
		// notifyListeners only calls the listeners and does not change the widget, so each test
		// sets the value with setText or setSelection before firing.
		widget.notifyListeners(eventType, new Event());
	}

	private static void flush() {
		// readAndDispatch returns false once the queue is empty, so this runs every pending event
		// and asyncExec runnable.
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	/** Answers the next dialog: chooses the tree item at the path of labels, if any, then presses the button. */
	private void answerNextDialog(String button, String... path) {
		Display display = Display.getCurrent();
		// The dialog blocks inside the fired click in its own event loop, so the answer is queued
		// beforehand and the timer runs it from within that loop.
		display.timerExec(300, () -> {
			// The newest shell is taken to be the dialog.
			Shell dialog = display.getShells()[display.getShells().length - 1];
			dialogTitle = dialog.getText();
			// With no path only the button is pressed, which keeps whatever item the dialog
			// preselected.
			if (path.length > 0) {
				Tree tree = controls(dialog, Tree.class).get(0);
				TreeItem[] candidates = tree.getItems();
				TreeItem item = null;
				// Each label picks the matching item at the current level, and the last match
				// wins. Example: ("Book", "title") picks Book, expands it and then picks title
				// among its children. An empty label picks the empty choice.
				for (String label : path) {
					for (TreeItem candidate : candidates) {
						if (candidate.getText().equals(label)) {
							item = candidate;
						}
					}
					Event expand = new Event();
					expand.item = item;
					// The Expand event lets the viewer create the children of the item before they
					// are read.
					tree.notifyListeners(SWT.Expand, expand);
					candidates = item.getItems();
				}
				tree.setSelection(item);
				Event select = new Event();
				select.item = item;
				// setSelection fires no event, so the selection is also sent as an event for the
				// dialog's listeners.
				tree.notifyListeners(SWT.Selection, select);
			}
			for (Button candidate : controls(dialog, Button.class)) {
				// Removes the mnemonic marker, so that "&OK" matches "OK".
				if (candidate.getText().replace("&", "").equals(button)) {
					fire(candidate, SWT.Selection);
				}
			}
		});
	}

	/** The sample text is written on Enter; a TableHeader's label differs and its text is decorated. */
	@Test
	public void sampleTextIsWrittenAndTableHeaderIsMarked() {
		EObject label = open(false, 0);
		ElementWithSampleData_SampleText_Section section = section(ElementWithSampleData_SampleText_Section.class);
		Text text = control(section, Text.class, 0);
		text.setText("Surname");
		// DefaultSelection is the event that Enter sends in a Text.
		fire(text, SWT.DefaultSelection);
		assertEquals("Surname", label.eGet(MODEL.getElementWithSampleData_SampleText()));
		assertEquals(Messages.ElementWithSampleData_SampleText_Section_SampleText, control(section, Label.class, 0).getText());
		assertNull(text.getData(ControlDescriptionDecoratorProvider.DECORATION));

		// Box 2 is the TableHeader, whose label and decoration differ from those of the
		// FeaturedLabel.
		open(false, 2);
		section = section(ElementWithSampleData_SampleText_Section.class);
		assertEquals(Messages.ElementWithSampleData_SampleText_Section_SampleTextDep,
				control(section, Label.class, 0).getText());
		ControlDecoration decoration = (ControlDecoration) control(section, Text.class, 0)
				.getData(ControlDescriptionDecoratorProvider.DECORATION);
		assertEquals(Messages.ElementWithSampleData_SampleText_Section_Desc1
				+ Messages.ElementWithSampleData_SampleText_Section_Desc2, decoration.getDescriptionText());
	}

	/** The radios write @alias and @value, the text a free expression; refresh selects the radio of the value. */
	@Test
	public void expressionIsChosenByRadioOrText() {
		EObject label = open(false, 0);
		FeaturedLabel_Expression_Section section = section(FeaturedLabel_Expression_Section.class);
		Button alias = control(section, Button.class, 0);
		Button value = control(section, Button.class, 1);
		assertTrue(alias.getSelection());
		value.setSelection(true);
		// Picking the value radio writes "@value", and the resulting refresh clears the alias
		// radio.
		fire(value, SWT.Selection);
		assertEquals("@value", label.eGet(MODEL.getFeaturedLabel_Expression()));
		assertFalse(alias.getSelection());
		Text text = control(section, Text.class, 0);
		text.setText("name.first");
		fire(text, SWT.DefaultSelection);
		assertEquals("name.first", label.eGet(MODEL.getFeaturedLabel_Expression()));
		// "name.first" is neither "@alias" nor "@value", so the refresh selects the third radio.
		assertTrue(control(section, Button.class, 2).getSelection());
		assertFalse(value.getSelection());
	}

	/** Each check box switches its font flag. */
	@Test
	public void fontFlagsAreSwitched() {
		EObject label = open(false, 0);
		for (Class<?> type : Arrays.asList(FontDescriptor_Bold_Section.class, FontDescriptor_Italic_Section.class,
				FontDescriptor_Underline_Section.class)) {
			// section(type) gives an Object here because the type is Class<?>, hence the cast.
			Button check = control((ISection) section(type), Button.class, 0);
			check.setSelection(true);
			fire(check, SWT.Selection);
		}
		for (EStructuralFeature flag : Arrays.asList(MODEL.getFontDescriptor_Bold(), MODEL.getFontDescriptor_Italic(),
				MODEL.getFontDescriptor_Underline())) {
			assertEquals(true, label.eGet(flag));
		}
	}

	/** The size spinner writes the size, and no size outside 1 to 100 reaches the model. */
	@Test
	public void fontSizeIsSetWithinItsLimits() {
		EObject label = open(false, 0);
		Spinner spinner = control(section(FontDescriptor_Size_Section.class), Spinner.class, 0);
		spinner.setSelection(14);
		// The spinner writes its value on SWT.Modify.
		fire(spinner, SWT.Modify);
		assertEquals(14, label.eGet(MODEL.getFontDescriptor_Size()));
		spinner.setSelection(150);
		fire(spinner, SWT.Modify);
		// 150 is above the limit, so 100 is written; in the next step 0 is below it, so 1 is
		// written.
		assertEquals(100, label.eGet(MODEL.getFontDescriptor_Size()));
		spinner.setSelection(0);
		fire(spinner, SWT.Modify);
		assertEquals(1, label.eGet(MODEL.getFontDescriptor_Size()));
	}

	/** A chosen font writes its name, size, bold and italic on every selected element. */
	@Test
	public void chosenFontIsWrittenOnEverySelectedElement() {
		EObject label = open(false, 0, 2);
		FontDescriptor_FontName_Section section = section(FontDescriptor_FontName_Section.class);
		Font font = new Font(Display.getCurrent(), "Serif", 14, SWT.BOLD | SWT.ITALIC);
		// The section's current font value is passed as the old value, and the new Font differs
		// from it, so the command runs. The Font is disposed right after the call because only its
		// name, size and style are checked.
		section.createCommand(section.getFontValue(), font);
		font.dispose();
		// The two selected boxes are box 0, the FeaturedLabel, and box 2, the TableHeader.
		for (EObject element : Arrays.asList(label, view(2).getElement())) {
			assertEquals("Serif", element.eGet(MODEL.getFontDescriptor_FontName()));
			assertEquals(14, element.eGet(MODEL.getFontDescriptor_Size()));
			assertEquals(true, element.eGet(MODEL.getFontDescriptor_Bold()));
			assertEquals(true, element.eGet(MODEL.getFontDescriptor_Italic()));
		}
		assertEquals("Serif", control(section, Text.class, 0).getText());
	}

	/** The preview fits the 400x200 image into 100 px and tells its real size; without an image it shows nothing. */
	@Test
	public void imagePreviewIsFittedAndHiddenWithoutImage() {
		EObject button = open(false, 1);
		ImageDescriptor_Preview_Section section = section(ImageDescriptor_Preview_Section.class);
		// Index 2 counts the section's holder as index 0.
		Composite image = control(section, Composite.class, 2);
		// The 400x200 image is scaled to 100 px on its longer side: 100/400 = 0.25, which gives
		// 100x50.
		assertEquals(new Rectangle(0, 0, 100, 50), image.getBackgroundImage().getBounds());
		assertEquals("Height: 200 Width: 400 px", control(section, Label.class, 0).getText());
		// Runs through the command stack, so the model notification makes the section refresh.
		host.domain.getCommandStack().execute(SetCommand.create(host.domain, button, MODEL.getImageDescriptor_URL(), null));
		assertFalse(image.getVisible());
		assertEquals("", control(section, Label.class, 0).getText());
	}

	/** A chosen attribute is stored with its path and preselected next time; the empty choice clears both. */
	@Test
	public void relatedElementIsChosenPreselectedAndCleared() {
		ElementWithReference label = (ElementWithReference) open(true, 0);
		ElementWithReference_RelatedElement_Section section = section(ElementWithReference_RelatedElement_Section.class);
		Button choose = control(section, Button.class, 0);
		// Queued before the click that opens the dialog, choosing Book's attribute title.
		answerNextDialog("OK", "Book", "title");
		fire(choose, SWT.Selection);
		EObject title = label.getRelatedElement();
		assertEquals("title", ((ENamedElement) title).getName());
		// The path runs from the entity to the chosen attribute: [Book, title].
		assertEquals(Arrays.asList(title.eContainer(), title), label.getDataModelPath());
		assertEquals("Book :: title", control(section, Text.class, 0).getText());

		// Pressing only OK keeps the preselected title.
		answerNextDialog("OK");
		fire(choose, SWT.Selection);
		assertEquals(title, label.getRelatedElement());

		// The empty label picks the empty choice, which clears the element and leaves an empty
		// path.
		answerNextDialog("OK", "");
		fire(choose, SWT.Selection);
		assertNull(label.getRelatedElement());
		assertTrue(label.getDataModelPath().isEmpty());
	}

	/** An IconButton may refer to operations, a FeaturedLabel only to attributes; without a data model the user is told. */
	@Test
	public void operationsOnlyForIconButtonsAndNothingWithoutDataModel() {
		ElementWithReference button = (ElementWithReference) open(true, 1);
		// borrow is one of Book's operations, which the dialog offers for an IconButton.
		answerNextDialog("OK", "Book", "borrow");
		fire(control(section(ElementWithReference_RelatedElement_Section.class), Button.class, 0), SWT.Selection);
		assertEquals("borrow", ((ENamedElement) button.getRelatedElement()).getName());

		open(true, 0);
		ElementWithReference_RelatedElement_Section section = section(ElementWithReference_RelatedElement_Section.class);
		// bookMembers reads the second entry of the valid values, here the Book node, and for a
		// FeaturedLabel it has attributes only.
		assertEquals(Arrays.asList("title", "pages"), bookMembers(section));
		// A shown section is handed the next selection, as the Properties view does.
		section.setInput(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor(),
				new StructuredSelection(box(1)));
		// After the section's input changes to box 1, the IconButton, the same section also offers
		// the operation.
		assertEquals(Arrays.asList("title", "pages", "borrow"), bookMembers(section));

		ElementWithReference label = (ElementWithReference) open(false, 0);
		answerNextDialog("OK");
		fire(control(section(ElementWithReference_RelatedElement_Section.class), Button.class, 0), SWT.Selection);
		// Without a data model the dialog still opens and carries this title, but OK sets nothing.
		assertEquals(Messages.ElementWithReference_RelatedElement_Section_DialogTitle, dialogTitle);
		assertNull(label.getRelatedElement());
	}

	private static List<String> bookMembers(ElementWithReference_RelatedElement_Section section) {
		List<String> members = new ArrayList<String>();
		// Index 1 is the entry the tests take as Book.
		for (AbstractNode node : section.getAllValidValues().get(1).getChildren()) {
			members.add(((ENamedElement) node.getData()).getName());
		}
		return members;
	}

	/** X and Y move the box, the spinner follows an undo, and inside a group the spinners are disabled. */
	@Test
	public void widgetIsMovedAndFollowsUndo() {
		open(false, 0);
		Bounds bounds = (Bounds) view(0).getLayoutConstraint();
		Spinner x = control(section(Widget_X_Section.class), Spinner.class, 0);
		Spinner y = control(section(Widget_Y_Section.class), Spinner.class, 0);
		x.setSelection(50);
		fire(x, SWT.Modify);
		// Lets pending events run before the next spinner is touched and before the figure's
		// location is read.
		flush();
		y.setSelection(70);
		fire(y, SWT.Modify);
		flush();
		assertEquals(new org.eclipse.draw2d.geometry.Point(50, 70), box(0).getFigure().getBounds().getLocation());
		// Undo reverts only the last command, the Y move: Y goes back to 20 and the spinner
		// follows it, while X stays at 50.
		host.domain.getCommandStack().undo();
		assertEquals(20, bounds.getY());
		assertEquals(20, y.getSelection());
		assertEquals(50, bounds.getX());

		open(false, 4);
		// Box 4 sits inside the RadioButtonGroup, so its bounds spinners are disabled.
		assertFalse(control(section(Widget_X_Section.class), Spinner.class, 0).getEnabled());
		assertEquals(280, control(section(Widget_X_Section.class), Spinner.class, 0).getSelection());
		// Button 0 of the width section is the Default button.
		assertFalse(control(section(Widget_Width_Section.class), Button.class, 0).getEnabled());
	}

	/** Width and Height resize the box within its figure's limits; Default puts -1 back and shows the preferred size. */
	@Test
	public void widgetIsResizedAndReset() {
		open(false, 0);
		Bounds bounds = (Bounds) view(0).getLayoutConstraint();
		IFigure figure = box(0).getFigure();
		Widget_Width_Section section = section(Widget_Width_Section.class);
		Spinner width = control(section, Spinner.class, 0);
		width.setSelection(180);
		fire(width, SWT.Modify);
		assertEquals(180, bounds.getWidth());
		// Only the width changes, so the height stays at the sample's 30.
		assertEquals(30, bounds.getHeight());
		assertEquals(figure.getMinimumSize().height,
				control(section(Widget_Height_Section.class), Spinner.class, 0).getMinimum());
		fire(control(section, Button.class, 0), SWT.Selection);
		// Default writes -1 back to the width, and the spinner then shows the figure's preferred
		// width.
		assertEquals(-1, bounds.getWidth());
		assertEquals(figure.getPreferredSize().width, width.getSelection());
	}
}
