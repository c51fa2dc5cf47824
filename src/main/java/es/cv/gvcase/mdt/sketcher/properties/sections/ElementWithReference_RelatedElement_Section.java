/*
 * Lets the user pick the related element of an ElementWithReference from a tree of nodes built
 * from the entities that SketcherModelContributorRegistry returns for the edited object.
 * getAllValidValues builds that node list once per input and caches it, with a leading null entry
 * meaning "no value". The combo values and the flat content provider read the list directly, and
 * the grouped and resource providers wrap the flat one. getInitialSelection follows the element's
 * stored data model path down the node tree to preselect a node. handleComboModified turns the
 * chosen node and its tree path into a SetDataModelCommand and runs it on the editing domain's
 * command stack.
 */
package es.cv.gvcase.mdt.sketcher.properties.sections;

import es.cv.gvcase.emf.ui.common.composites.EObjectChooserComposite;
import es.cv.gvcase.emf.ui.common.providers.GroupableTreeArrayContentProvider;
import es.cv.gvcase.emf.ui.common.utils.DataPath;
import es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection;
import es.cv.gvcase.mdt.sketcher.ElementWithReference;
import es.cv.gvcase.mdt.sketcher.IconButton;
import es.cv.gvcase.mdt.sketcher.SketcherPackage;
import es.cv.gvcase.mdt.sketcher.common.commands.SetDataModelCommand;
import es.cv.gvcase.mdt.sketcher.common.providers.NodeContentProvider;
import es.cv.gvcase.mdt.sketcher.common.providers.NodeLabelProvider;
import es.cv.gvcase.mdt.sketcher.common.providers.SketcherResourcesContentProvider;
import es.cv.gvcase.mdt.sketcher.common.util.AbstractNode;
import es.cv.gvcase.mdt.sketcher.common.util.ElementNode;
import es.cv.gvcase.mdt.sketcher.modelcontrib.SketcherModelContributorRegistry;
import es.cv.gvcase.mdt.sketcher.properties.internal.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.ui.IWorkbenchPart;

public class ElementWithReference_RelatedElement_Section extends
		AbstractChooserPropertySection {

	/**
	 * Built on the first call to getAllValidValues and reset by setInput, so the nodes are those
	 * found for the edited object.
	 */
	private List<AbstractNode> choices = null;

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		// Clearing the cache before the superclass takes the new selection makes the next
		// getAllValidValues call rebuild the nodes for the newly selected object instead of
		// reusing the previous object's list.
		choices = null;
		super.setInput(part, selection);
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getFeature()
	 */
	@Override
	protected EStructuralFeature getFeature() {
		return SketcherPackage.eINSTANCE.getElementWithReference_RelatedElement();
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getLabelText()
	 */
	@Override
	protected String getLabelText() {
		return Messages.ElementWithReference_RelatedElement_Section_DataModelElement;
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getComboFeatureValues()
	 */
	@Override
	protected Object[] getComboFeatureValues() {
		List<Object> list = new ArrayList<Object>();
		
		// A null node, such as the leading entry added by getAllValidValues, is replaced with an
		// EObjectChooserComposite.NullObject. checkSelectionValid accepts that object as a choice.
		for (AbstractNode node : getAllValidValues()) {
			if(node == null) {
				list
					.add(new EObjectChooserComposite.NullObject() );
			} else {
				list.add(node);
			}
		}	
		
		return list.toArray();
	}

	/**
	 * Get all valid values
	 */
	protected List<AbstractNode> getAllValidValues() {
		// The list is computed at most once per input; setInput resets it to null.
		if(choices == null) {
			List<AbstractNode> list = new ArrayList<AbstractNode>();
			// The leading null stands for "no related element". A list of size 1 therefore means
			// no nodes were found, which is the case proceedWithHandleChoose checks for.
			list.add(null);
			
			// fillNodes receives true for every edited object except an IconButton, and false for
			// an IconButton.
			boolean onlyAttributes = !(getEObject() instanceof IconButton);
						
			Collection<EObject> col = SketcherModelContributorRegistry.instance.getAllEntities(getEObject());			
			list.addAll(AbstractNode.fillNodes(col, onlyAttributes));
			
			choices = list;
		}
		return choices;
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getFeatureValue()
	 */
	@Override
	protected Object getFeatureValue() {
		return ((ElementWithReference)getEObject()).getRelatedElement();
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#proceedWithHandleChoose()
	 */
	@Override
	protected boolean proceedWithHandleChoose() {		
		// A size of 1 or less means the list holds at most the leading null. The user is shown an
		// information dialog and the method returns false instead of deferring to the superclass.
		if(getAllValidValues().size() <= 1) {
			MessageDialog.openInformation(null, 
					Messages.ElementWithReference_RelatedElement_Section_DialogTitle, 
					Messages.ElementWithReference_RelatedElement_Section_DialogDescription);
			
			return false;
		}
		return super.proceedWithHandleChoose();		
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getFlatContentProvider()
	 */
	@Override
	protected ITreeContentProvider getFlatContentProvider() {
		// The anonymous provider reads the cached list, so the flat, grouped and resource views
		// all show the same node objects.
		return new NodeContentProvider() {

			@Override
			public List<AbstractNode> getValues() {
				return ElementWithReference_RelatedElement_Section.this.getAllValidValues();
			}
		};
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getGroupedContentProvider()
	 */
	@Override
	protected ITreeContentProvider getGroupedContentProvider() {
		return new GroupableTreeArrayContentProvider(getFlatContentProvider());
	}

	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getResourceContentProvider()
	 */
	@Override
	protected ITreeContentProvider getResourceContentProvider() {
		return new SketcherResourcesContentProvider(getFlatContentProvider());
	}
	
	@Override
	protected boolean selectAfterRefreshTree() {
		return false;
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getLabelProvider()
	 */
	@Override
	protected ILabelProvider getLabelProvider() {
		return new NodeLabelProvider();
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#getAllowedTypesInThePath()
	 */
	@Override
	protected List<?> getAllowedTypesInThePath() {
		// Only AbstractNode instances are allowed as segments of a selection path.
		return Collections.singletonList(AbstractNode.class);
	}
	
	@Override
	public void refresh() {
		
		super.refresh();
		
		// After the superclass refresh, the chooser text is replaced by the container's label and
		// the element's label joined by " :: ". For example, an element labelled "name" inside one
		// labelled "Customer" shows "Customer :: name". With a null value, the superclass text
		// stays.
		EObject eObject = (EObject) getFeatureValue();
		if (eObject != null){
			String text = getLabelProvider().getText(eObject.eContainer()) + " :: " + getLabelProvider().getText(eObject); //$NON-NLS-1$

			getCSingleObjectChooser().setText(text);		
		}
		
	}

	/**
	 * Overridden to select the initial path tree element
	 */
	@Override
	protected List<?> getInitialSelection() {
		//get the combo feature values
		Object[] values = getComboFeatureValues();
		
		//get the data model path object
		ElementWithReference elementWithReference = (ElementWithReference) getEObject();
		List<EObject> dmp = elementWithReference.getDataModelPath();		
		
		// With no choices or an empty stored path, there is nothing to preselect.
		if(values.length == 0 || dmp.isEmpty()) {
			return Collections.emptyList();
		}
		
		//select the element from dmp in *values*
		
		AbstractNode node = null;		
		List<?> currentList = Arrays.asList(values);
		
		// The walk goes one level per path element. It finds the node at the current level whose
		// data equals the path element, then descends into that node's children. For a path [P, C,
		// A], it matches P among the top entries, C among P's children and A among C's children.
		for (EObject eObject : dmp) {			
			for (Object object : currentList) {
				//don't select the <null> element
				if(object instanceof EObjectChooserComposite.NullObject) {
					// The NullObject is not an AbstractNode and must be skipped before the cast
					// below.
					continue;
				}
				
				AbstractNode current = (AbstractNode)object;
				if(current.getData().equals(eObject)) {
					node = current;
					//leave the for
					break;
				}				
			}
			
			//not found
			if(node == null) {
				// node is never reset between levels, so it is still null here only when the first
				// path element had no match.
				break;
			}
			
			// The next path element is looked for among the children of the node just matched.
			currentList = Arrays.asList(node.getChildren().toArray());
		}
				
		//select only if we traversed all the dmp list
		if(node == null || (!node.getData().equals(dmp.get(dmp.size() - 1)))) {
			return Collections.emptyList();
		}
		
		return Collections.singletonList(node);						
	}
	
	/**
	 * @see org.eclipse.emf.ecoretools.tabbedproperties.sections.AbstractTabbedPropertySection#handleComboModified()
	 */
	@Override
	protected void handleComboModified() {
		//get selection
		AbstractNode value = (AbstractNode) getCSingleObjectChooser().getSelection();  
		
		// get path
		DataPath dp = getCSingleObjectChooser().getPathForElement(value);
		
		EObject eObject = null;
		DataPath dataPath = null;		
		
		// A null selection leaves both the related element and the data path null. The command
		// then clears the reference on every selected object.
		if(value != null) {	
			//get the EObject to store in the relatedElement
			eObject = value.getData();
			
			//transform the DataPath* to a Tree path 
			Object[] segments = new Object[dp.getPath().size()];
			// Each segment of the chooser's path is an AbstractNode. Its data is stored instead,
			// so the resulting TreePath is made of model objects rather than UI nodes.
			for (int i = 0; i < segments.length; i++) {			
				AbstractNode node = (AbstractNode) dp.getPath().get(i);
				segments[i] = node.getData();
			}
			
			// The DataPath pairs the chosen EObject with this path of model objects and allows
			// only EObject in it.
			TreePath tp = new TreePath(segments);		
			
			//creates the data path
			dataPath = new DataPath(
					eObject, 
					tp,
					Collections.singletonList(EObject.class));
		}
		else {
			eObject = null;
			dataPath = null;
		}
		
		//get the new command
		SetDataModelCommand command = new SetDataModelCommand(
				(TransactionalEditingDomain) getEditingDomain(), 
				getEObjectList(), 
				eObject, 
				dataPath);
		
		//execute only the EMF command
		getEditingDomain().getCommandStack().execute(command.toEMFCommand());
	}
	
	/**
	 * @see es.cv.gvcase.mdt.common.sections.AbstractChooserPropertySection#checkSelectionValid(java.lang.Object)
	 */
	@Override
	protected boolean checkSelectionValid(Object o) {
	
		// Only the "no value" entry and ElementNode instances are accepted; any other AbstractNode
		// subclass returns false.
		if(o instanceof EObjectChooserComposite.NullObject ||
				o instanceof ElementNode) {
			return true;
		}
		
		
		return false;
	}
	
	@Override
	protected boolean hasNavigatorToElement() {
		return true;
	}
}
