/*
 * Stand-in for the host of the property sections: the Eclipse workbench, its Properties view and the
 * sketch diagram editor. It loads a sketch (widgets and their notation Diagram) and Ecore data models
 * into one editing domain, shows the diagram in a real GEF viewer and, for the selected box, the
 * sections that plugin.xml registers for its element, called as the Properties view calls them. What
 * the workbench would answer is made with Mockito. Closing the window saves the files.
 */
package workbench;

import static org.mockito.Mockito.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.FreeformGraphicalRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gmf.runtime.diagram.ui.editparts.DiagramEditPart;
import org.eclipse.gmf.runtime.diagram.ui.editparts.ShapeNodeEditPart;
import org.eclipse.gmf.runtime.diagram.ui.parts.IDiagramWorkbenchPart;
import org.eclipse.gmf.runtime.notation.Diagram;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationPackage;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.eclipse.ui.views.properties.tabbed.ISection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.mockito.MockedStatic;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import es.cv.gvcase.mdt.sketcher.SketcherPackage;

public class SketcherHost {

	public final TransactionalEditingDomain domain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain();

	public final Shell shell = new Shell();

	public final GraphicalViewer viewer = new ScrollingGraphicalViewer();

	/** The sections shown for the selected box. */
	public final List<ISection> sections = new ArrayList<ISection>();

	private final TabbedPropertySheetWidgetFactory factory = new TabbedPropertySheetWidgetFactory();

	/**
	 * Only getWidgetFactory is answered, so any other call on this mocked page gets Mockito's
	 * default, such as null.
	 */
	private final TabbedPropertySheetPage page = mock(TabbedPropertySheetPage.class);

	private final IEditorPart editor = mock(IEditorPart.class,
			withSettings().extraInterfaces(IDiagramWorkbenchPart.class, ISetSelectionTarget.class));

	private final Composite properties;

	private static MockedStatic<PlatformUI> platformUI;

	/** Loads the sketch, then the data models, and shows the sketch's diagram. */
	public SketcherHost(String... files) {
		NotationPackage.eINSTANCE.eClass();
		SketcherPackage.eINSTANCE.eClass();
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION,
				new XMIResourceFactoryImpl());
		for (String file : files) {
			domain.getResourceSet().getResource(URI.createFileURI(new File(file).getAbsolutePath()), true);
		}
		shell.setText("Sketcher: " + files[0]);
		shell.setLayout(new FillLayout());
		SashForm sash = new SashForm(shell, SWT.HORIZONTAL);
		Composite left = new Composite(sash, SWT.NONE);
		left.setLayout(new GridLayout());
		Button undo = new Button(left, SWT.PUSH);
		undo.setText("Undo");
		undo.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> domain.getCommandStack().undo()));
		viewer.createControl(left).setLayoutData(new GridData(GridData.FILL_BOTH));
		viewer.setEditDomain(new EditDomain());
		viewer.setRootEditPart(new FreeformGraphicalRootEditPart() {
			@Override
			@SuppressWarnings("rawtypes")
			public Object getAdapter(Class key) {
				return null; // Eclipse's adapter manager, which GEF asks, needs a running platform
			}
		});
		viewer.setEditPartFactory((context, model) -> model instanceof Diagram ? new DiagramEditPart((Diagram) model)
				: new ShapeNodeEditPart((Node) model));
		viewer.setContents(EcoreUtil.getObjectByType(domain.getResourceSet().getResources().get(0).getContents(),
				NotationPackage.Literals.DIAGRAM));
		viewer.addSelectionChangedListener(e -> select(e.getSelection()));
		properties = factory.createComposite(sash);
		properties.setLayout(new GridLayout());
		sash.setWeights(1, 1);
		shell.setSize(1000, 780);

		when(page.getWidgetFactory()).thenReturn(factory);
		when(((IDiagramWorkbenchPart) editor).getDiagramEditPart()).thenReturn((DiagramEditPart) viewer.getContents());
		// Here selectReveal only prints its argument and selects nothing in the viewer, unlike an
		// editor that selects and reveals the objects.
		doAnswer(reveal -> {
			System.out.println("Reveal: " + reveal.getArgument(0));
			return null;
		}).when((ISetSelectionTarget) editor).selectReveal(any());
		IWorkbench workbench = mock(IWorkbench.class, RETURNS_DEEP_STUBS);
		when(workbench.getActiveWorkbenchWindow().getActivePage().getActiveEditor()).thenReturn(editor);
		when(workbench.getActiveWorkbenchWindow().getActivePage().getActivePart()).thenReturn(editor);
		if (platformUI == null) {
			platformUI = mockStatic(PlatformUI.class);
		}
		platformUI.when(PlatformUI::getWorkbench).thenReturn(workbench);
	}

	/** Shows the sections that plugin.xml registers for the element of the selected box. */
	public void select(ISelection selection) {
		// Every selection disposes the old sections and builds new ones, whereas the tabbed
		// Properties view keeps and reuses sections for the same tabs and calls setInput again.
		for (ISection section : sections) {
			section.aboutToBeHidden();
			section.dispose();
		}
		sections.clear();
		for (Control control : properties.getChildren()) {
			control.dispose();
		}
		Object selected = ((IStructuredSelection) selection).getFirstElement();
		if (selected instanceof ShapeNodeEditPart) {
			EObject element = ((ShapeNodeEditPart) selected).getNotationView().getElement();
			try {
				NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(getClass().getResourceAsStream("/plugin.xml")).getElementsByTagName("propertySection");
				for (int i = 0; i < list.getLength(); i++) {
					Element entry = (Element) list.item(i);
					// Only the type of the first input element is matched, and the entry's tab,
					// any filter and further input elements are ignored; every matching section is
					// shown at once rather than per tab.
					String type = ((Element) entry.getElementsByTagName("input").item(0)).getAttribute("type");
					if (Class.forName(type).isInstance(element)) {
						ISection section = (ISection) Class.forName(entry.getAttribute("class")).getConstructor().newInstance();
						Composite composite = factory.createComposite(properties);
						composite.setLayout(new FillLayout());
						composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
						composite.setData(section);
						section.createControls(composite, page);
						section.setInput(editor, selection);
						sections.add(section);
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		for (ISection section : sections) {
			section.aboutToBeShown();
			section.refresh();
		}
		properties.layout(true, true);
	}

	public static void main(String[] args) throws Exception {
		Display display = Display.getDefault();
		SketcherHost host = new SketcherHost(args);
		host.shell.open();
		while (!host.shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		for (Resource resource : host.domain.getResourceSet().getResources()) {
			resource.save(null);
		}
	}
}
