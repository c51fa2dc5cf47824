/*
 * A subclass supplies the choices, tree content providers, label provider and checks through the
 * abstract hooks, and the composite calls them only when a button is pressed. The choose button
 * asks proceedWithHandleChoose, then opens a tree dialog over getChoices with radio buttons that
 * switch between the providers. On OK it stores the result in selection and calls
 * handleComboModified, which can read it through getSelection. The navigate button passes
 * getCurrentValue to the active part. The shown text changes only through setText, never from a
 * choice.
 */
package es.cv.gvcase.emf.ui.common.composites;

import es.cv.gvcase.emf.ui.common.utils.DataPath;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Shows the text of the chosen element, a button that opens a dialog to choose it from a tree (flat,
 * grouped by type or by resource) and, if asked for, a button that reveals the current value in the
 * active part.
 */
public abstract class EObjectChooserComposite extends Composite {

	/** The empty choice. */
	public static class NullObject {
		/**
		 * Every NullObject equals every other and hashCode returns one constant, so any instance
		 * stands for the empty choice in sets, maps and selections.
		 */
		@Override
		public boolean equals(Object object) {
			return object instanceof NullObject;
		}

		@Override
		public int hashCode() {
			return 0;
		}
	}

	/**
	 * Radio labels are indexed by provider position, so getContentProviders must return at most
	 * three providers, ordered flat, grouped, resource.
	 */
	private static final String[] TREE_MODES = {"Flat", "Grouped by type", "By resource"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private final Text text;

	/**
	 * Changes only when the dialog ends with OK; it stays null until then, and is null after the
	 * empty choice is picked.
	 */
	private Object selection;

	public EObjectChooserComposite(Composite parent, TabbedPropertySheetWidgetFactory factory, boolean navigator) {
		super(parent, SWT.NONE);
		factory.adapt(this);
		// Three columns when the navigate button is added and two otherwise, so the text and the
		// buttons share one row.
		setLayout(new GridLayout(navigator ? 3 : 2, false));
		text = factory.createText(this, "", SWT.READ_ONLY); //$NON-NLS-1$
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button choose = factory.createButton(this, "...", SWT.PUSH); //$NON-NLS-1$
		choose.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> handleChoose()));
		if (navigator) {
			Button navigate = factory.createButton(this, "->", SWT.PUSH); //$NON-NLS-1$
			navigate.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> navigate()));
		}
	}

	protected abstract boolean proceedWithHandleChoose();

	protected abstract Object[] getChoices();

	/** The flat, the grouped and the resource content providers. */
	protected abstract ITreeContentProvider[] getContentProviders();

	protected abstract ILabelProvider getLabelProvider();

	protected abstract boolean selectAfterRefreshTree();

	protected abstract List<?> getInitialSelection();

	protected abstract boolean checkSelectionValid(Object object);

	protected abstract List<?> getAllowedTypesInThePath();

	/** Called when the user has chosen; getSelection() holds the choice. */
	protected abstract void handleComboModified();

	protected abstract Object getCurrentValue();

	private void handleChoose() {
		if (!proceedWithHandleChoose()) {
			return;
		}
		ITreeContentProvider[] providers = getContentProviders();
		// The dialog starts on the first (flat) provider, and the first radio button is checked to
		// match.
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(getShell(), getLabelProvider(), providers[0]) {
			@Override
			protected Control createDialogArea(Composite parent) {
				Composite area = (Composite) super.createDialogArea(parent);
				Composite modes = new Composite(area, SWT.NONE);
				modes.setLayout(new RowLayout());
				for (int i = 0; i < providers.length; i++) {
					ITreeContentProvider provider = providers[i];
					Button mode = new Button(modes, SWT.RADIO);
					mode.setText(TREE_MODES[i]);
					mode.setSelection(i == 0);
					mode.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
						TreeViewer viewer = getTreeViewer();
						// Read before the switch because a new content provider rebuilds the tree;
						// the old selection is put back and revealed only when
						// selectAfterRefreshTree allows it.
						ISelection selected = viewer.getSelection();
						viewer.setContentProvider(provider);
						if (selectAfterRefreshTree()) {
							viewer.setSelection(selected, true);
						}
					}));
				}
				return area;
			}
		};
		dialog.setInput(getChoices());
		// getInitialSelection must not return null, since toArray is called on its result.
		dialog.setInitialSelections(getInitialSelection().toArray());
		// Only exactly one element that checkSelectionValid approves gives OK_STATUS; anything
		// else gives an ERROR status, which keeps the dialog from accepting.
		dialog.setValidator(result -> result.length == 1 && checkSelectionValid(result[0]) ? Status.OK_STATUS
				: new Status(IStatus.ERROR, getClass().getName(), "")); //$NON-NLS-1$
		if (dialog.open() == Window.OK) {
			Object result = dialog.getFirstResult();
			// The empty choice is stored as null, not as the NullObject, so getSelection returns
			// null for it.
			selection = result instanceof NullObject ? null : result;
			handleComboModified();
		}
	}

	private void navigate() {
		// Does nothing unless the active part can select and reveal and getCurrentValue is not
		// null.
		IWorkbenchPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart();
		if (part instanceof ISetSelectionTarget && getCurrentValue() != null) {
			((ISetSelectionTarget) part).selectReveal(new StructuredSelection(getCurrentValue()));
		}
	}

	public void setText(String value) {
		text.setText(value);
	}

	/** The last choice, null for the empty one. */
	public Object getSelection() {
		return selection;
	}

	/** The path from the top of the flat tree down to element. */
	public DataPath getPathForElement(Object element) {
		// Example: element c whose flat parent is b, whose parent a has none, yields segments [a,
		// b, c]; DataPath then keeps only those of the allowed types.
		List<Object> segments = new ArrayList<Object>();
		ITreeContentProvider flat = getContentProviders()[0];
		for (Object segment = element; segment != null; segment = flat.getParent(segment)) {
			segments.add(0, segment);
		}
		return new DataPath(element, new TreePath(segments.toArray()), getAllowedTypesInThePath());
	}
}
