package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.mdt.common.commands.wrappers.GEFtoEMFCommandWrapper;
import es.cv.gvcase.mdt.common.sections.AbstractSpinnerPropertySection;
import es.cv.gvcase.mdt.common.util.DiagramEditPartsUtil;
import es.cv.gvcase.mdt.common.util.MDTUtil;
import es.cv.gvcase.mdt.sketcher.CheckBoxGroup;
import es.cv.gvcase.mdt.sketcher.RadioButtonGroup;
import es.cv.gvcase.mdt.sketcher.TreeViewItem;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gmf.runtime.common.core.command.ICommand;
import org.eclipse.gmf.runtime.diagram.ui.commands.ICommandProxy;
import org.eclipse.gmf.runtime.diagram.ui.commands.SetBoundsCommand;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.emf.core.util.EObjectAdapter;
import org.eclipse.gmf.runtime.notation.Bounds;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.gmf.runtime.notation.View;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;

/**
 * Abstract superclass for all Widget properties sections that
 * use diagram bounds instead of sketch sizes.
 */
public abstract class Widget_Bounds_AbstractSection extends AbstractSpinnerPropertySection 
{
	/** default feature for the Width */
	protected final EAttribute feature_sizeWidth = NotationPackage.eINSTANCE.getSize_Width();

	/** default feature for the Height */
	protected final EAttribute feature_sizeHeight = NotationPackage.eINSTANCE.getSize_Height();

	/** default feature for the X Location */
	protected final EAttribute feature_locationX = NotationPackage.eINSTANCE.getLocation_X();

	/** default feature for the Y Location */
	protected final EAttribute feature_locationY = NotationPackage.eINSTANCE.getLocation_Y();

	/**
	 * Stays null when createResetButton() returns false, so every use of it is guarded by that
	 * same check.
	 */
	private Button resetButton;

	@Override
	protected void createWidgets(Composite parent) 
	{
		super.createWidgets(parent);
		if(createResetButton())
		{
			resetButton = new Button(parent, SWT.PUSH);
			resetButton.setText(Messages.Widget_Bounds_AbstractSection_Default);
		}
	}

	@Override
	protected void setSectionData(Composite parent) 
	{
		super.setSectionData(parent);
		if(createResetButton())
		{		
			// Button form layout
			FormData data = new FormData();
			// The button is pinned to the right edge, aligned with the spinner's top offset.
			data.right = new FormAttachment(100, 0);
			data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);
			data.bottom = new FormAttachment(100, 0);
			resetButton.setLayoutData(data);

			// Spinner form layout
			data = new FormData();
			data.left = new FormAttachment(0, getStandardLabelWidth(parent, new String[] {getLabelText()}));
			// The spinner's right edge leaves room for the button: the button text width plus 15
			// pixels. For example, text 40 pixels wide gives an offset of -55.
			data.right = new FormAttachment(100, -(FigureUtilities.getStringExtents(resetButton.getText(), resetButton.getFont()).width + 15));  
			data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);
			data.bottom = new FormAttachment(100, 0);
			getSpinner().setLayoutData(data);

			// Label form layout
			data = new FormData();
			data.left = new FormAttachment(0, 0);  
			// The label is top-aligned with the spinner rather than with the form.
			data.top = new FormAttachment(getSpinner(), 0, SWT.TOP); 
			getNameLabel().setLayoutData(data);
		}
	}

	@Override
	protected void hookListeners() 
	{
		super.hookListeners();
		if(createResetButton())
		{
			resetButton.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) 
				{
					handleReset();
				}
			});
		}
	}

	/**
	 * Default startegy is to set the MeasureToFit value (-1).
	 * Children may extend this method with any custom actions.
	 */
	protected void handleReset()
	{
		// Only width and height produce a reset command. The other dimension keeps its stored
		// value, and the reset one becomes -1.
		if(getBounds() == null) return;

		ICommand resizeCommand = null;
		if (getFeature().equals(feature_sizeHeight)){
			resizeCommand = new SetBoundsCommand((TransactionalEditingDomain)getEditingDomain(), "AutoSize", 
					new EObjectAdapter(getEObject()),
					new Dimension(getBounds().getWidth(), -1));

		} else if (getFeature().equals(feature_sizeWidth)){
			resizeCommand = new SetBoundsCommand((TransactionalEditingDomain)getEditingDomain(), "AutoSize", 
					new EObjectAdapter(getEObject()),
					new Dimension(-1, getBounds().getHeight()));
		}
		if (resizeCommand != null){
			executeCommand(new ICommandProxy(resizeCommand));
		}
		
	}

	/**
	 * whether or not the reset button is to be created
	 */
	protected boolean createResetButton()
	{
		return true;
	}
	
	/**
	 * Returns null for anything that is not a Node, or for a Node without a layout constraint. The
	 * constraint is assumed to be a Bounds.
	 */
	protected Bounds getBounds(){
		if (getEObject() != null && getEObject() instanceof Node){
			Node node = (Node) getEObject();
			if (node.getLayoutConstraint() == null){
				return null;
			}
			return (Bounds)node.getLayoutConstraint();
		}
		return null;
	}
	
	/**
	 * This method will adapt an Object to an EObject, the notation view
	 * of a graphical edit part.
	 * 
	 * @param pe
	 *            Object passed by AbstractPropertySection
	 * @return the notation view, or null if the object is not a graphical edit part
	 */
	protected EObject adaptToEObject(Object pe) {
		if (pe instanceof GraphicalEditPart) {
			return ((GraphicalEditPart) pe).getNotationView();
		}
		return null;
	}
	
	protected boolean isEditPartSelected() {
		if (MDTUtil.getGraphicalEditPartsFromSelection(getSelection()).size() == 1) {
			return true;
		}
		return false;
	}

	protected boolean isEObjectSelected() {
		if (MDTUtil.getEObjectsFromSelection(getSelection()).size() == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Whether or not the widget is to be enabled
	 */
	protected boolean isEnabled()
	{
		// The section is editable only for a single selected Node that has a layout constraint. It
		// is not editable when the element sits inside a TreeViewItem, RadioButtonGroup or
		// CheckBoxGroup.
		if(!(getSelection() instanceof StructuredSelection))
			return false;
		
		if(((StructuredSelection)getSelection()).size() != 1)
			return false;

		
		if(adaptToEObject(((StructuredSelection)getSelection()).getFirstElement()) == null)
			return false;
		
		View v = (View) adaptToEObject(((StructuredSelection)getSelection()).getFirstElement());
		
		if (!(v instanceof Node))
			return false;
		
		Node n = (Node) v;
		if (n.getLayoutConstraint() == null)
			return false;

		EObject parent = n.getElement().eContainer();	
		if(parent instanceof TreeViewItem || parent instanceof RadioButtonGroup || 
		        parent instanceof CheckBoxGroup)
				return false;
		
		return true;
	}

	@Override
	public void refresh() {
		// When disabled, the spinner still shows the current value. The modify listener is
		// detached so that setting it issues no command. super.refresh() is skipped.
		if(!isEnabled())
		{
			getSpinner().setEnabled(false);
			getSpinner().removeModifyListener(getModifyListener());			
			getSpinner().setSelection(getFeatureAsInteger());
			getSpinner().addModifyListener(getModifyListener());
			if(createResetButton())
			{
				resetButton.setEnabled(false);
			}
			return;
		}
				
		super.refresh();

		getSpinner().setEnabled(isEnabled());	
		if(createResetButton())
		{
			resetButton.setEnabled(isEnabled());
		}			

		// The listener is detached while the limits change, because setMinimum and setMaximum can
		// move the selection and fire a modify event.
		getSpinner().removeModifyListener(getModifyListener());
		// A limit of -1 means unbounded: the minimum falls back to 0 and the maximum to
		// Integer.MAX_VALUE.
		if(getMinimumValue() == -1)
		{
			getSpinner().setMinimum(0);
		}
		else
		{
			getSpinner().setMinimum(getMinimumValue());
		}
		if(getMaximumValue() == -1 )
		{
			getSpinner().setMaximum(Integer.MAX_VALUE);
		}
		else
		{
			getSpinner().setMaximum(getMaximumValue());
		}
		getSpinner().addModifyListener(getModifyListener());
	}

	/**
	 * Get the edit part for this view.
	 * @return The graphical edit part, which will be a connection or shape
	 */
	protected GraphicalEditPart getGraphicalEditPart() 
	{
		return (GraphicalEditPart) DiagramEditPartsUtil.getEditPartFromView((View)getEObject(), DiagramEditPartsUtil.getDiagramEditPart());
	}
	
	/**
	 * Get the figure for this view
	 * @return The figure
	 */
	protected IFigure getFigureEditPart()
	{
		GraphicalEditPart gep = getGraphicalEditPart();
		if(gep == null)
		{
			return null;
		}
		return gep.getContentPane();
	}
	
	/**
	 * Retrieves a new X position for the element 
	 * @return new x position increment
	 */
	protected abstract int getNewX();
	
	/**
	 * Retrieves a new Y position for the element 
	 * @return new y position increment
	 */
	protected abstract int getNewY();
	
	/**
	 * Retrieves a new Width for the element 
	 * @return new width increment
	 */
	protected abstract int getNewWidth();
	
	/**
	 * Retrieves a new Height for the element 
	 * @return new height increment
	 */
	protected abstract int getNewHeight();	
	
	@Override
	protected void createCommand(Object oldValue, Object newValue) 
	{
		// An unchanged value issues no command. A null old value always proceeds.
		boolean equals = oldValue == null ? false : oldValue.equals(newValue);
		if(equals){
			return;
		}
		
		// The rectangle holds increments, not absolute values. Resizing width from 100 to 120
		// gives (0, 0, 20, 0).
		Rectangle bounds = new Rectangle(getNewX(), getNewY(), getNewWidth(),
		        getNewHeight());
		Command c = getGraphicalEditPart().getCommand(getNewRequest(bounds));
		executeCommand(c);
	}

	protected void executeCommand(Command c) 
	{
		// Non-executable or null commands are dropped. The refresh still runs, so the spinner
		// returns to the model value.
		if(c != null && c.canExecute())
		{
			getEditingDomain().getCommandStack().execute(new GEFtoEMFCommandWrapper(c));
		}
		refresh();
	}

	protected ChangeBoundsRequest getNewRequest(Rectangle bounds) {
		ChangeBoundsRequest cbr = null;
		// The feature must be one of the four bounds attributes. Location features build a move
		// request and size features build a resize request.
		if (getFeature().equals(feature_locationX) || getFeature().equals(feature_locationY)) {
			cbr = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
			Point point = new Point(bounds.x, bounds.y);
			cbr.setMoveDelta(point);
		} else if (getFeature().equals(feature_sizeWidth) || getFeature().equals(feature_sizeHeight)) {
			cbr = new ChangeBoundsRequest(RequestConstants.REQ_RESIZE);
			Dimension dim = new Dimension(bounds.width, bounds.height);
			cbr.setSizeDelta(dim);
		}
		cbr.setEditParts(getGraphicalEditPart());
		if (getFigureEditPart() != null) {
			// The request location is the figure's current top-left corner.
			cbr.setLocation(getFigureEditPart().getBounds().getLocation());
		}

		return cbr;		
	}
	
	@Override
	protected boolean isTextValid() 
	{
		// A disabled section accepts any value. A limit of -1 is treated as no limit.
		if(!isEnabled())
			return true;
		
		int value = getSpinner().getSelection();
		if((INTEGER_PATTERN.matcher(String.valueOf(value)).matches()) && 
				(value >= getMinimumValue() || getMinimumValue() == -1) &&
				(value <= getMaximumValue() || getMaximumValue() == -1))
		{
			return true;
		}
		return false;
	}
	
/**
 * Keeps the spinner in step with bounds changes made elsewhere, such as in the diagram or by undo.
 * Only Bounds owned directly by the edited view and matching this section's feature are forwarded.
 */
ResourceSetListener listen = new ResourceSetListenerImpl() {
		
		public void resourceSetChanged(ResourceSetChangeEvent event) {
			for (Notification n : event.getNotifications())
			{
				if (!(n.getNotifier() instanceof Bounds))
					continue;

				Bounds bounds = (Bounds) n.getNotifier();

				if (bounds.eContainer() != null &&
					bounds.eContainer().equals(getEObject()) &&
					n.getFeature() != null &&
					n.getFeature().equals(getFeature()))
				{
					handleNotification(n);
				}
			}
		}
	};

	/**
	 * Updates the spinner with the value of a notification received from the resource set listener
	 */
	protected void handleNotification(Notification n) 
	{
		// Skips a disposed spinner, and skips setting a value it already shows. The modify listener
		// is detached so that setting it issues no command.
		if(!getSpinner().isDisposed() && getSpinner().getSelection() != n.getNewIntValue())
		{
			getSpinner().removeModifyListener(getModifyListener());
			getSpinner().setSelection(n.getNewIntValue());
			getSpinner().addModifyListener(getModifyListener());
		}
	}
		
	@Override
	protected void addListener()
	{
		super.addListener();
		
		// Without an editing domain no resource set listener is registered. The domain is assumed
		// to be transactional.
		if (getEditingDomain() == null)
			return;
		
		TransactionalEditingDomain ted = (TransactionalEditingDomain) getEditingDomain();
		ted.addResourceSetListener(listen);
	}
	
	/**
	 * Remove the resource set listener so as to avoid memory leaks
	 */
	@Override
	protected void removeListener()
	{
		super.removeListener();
		
		if (getEObject() == null || getEditingDomain() == null)
			return;
		
		TransactionalEditingDomain ted = (TransactionalEditingDomain) getEditingDomain();
		ted.removeResourceSetListener(listen);
	}
}
