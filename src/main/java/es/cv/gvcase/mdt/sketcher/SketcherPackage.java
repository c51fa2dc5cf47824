/*
 * Builds the metamodel by hand. Field initializers create the EClasses, then the attributes and
 * references on them. The constructor then sets names, multiplicities and documentation, installs
 * the factory and registers the package. eINSTANCE is created when the class initializes, so the
 * first use of SketcherPackage, such as a typed interface's accessor, builds and registers it. The
 * typed interfaces read values through the feature getters here, and the factory gives each listed
 * concrete class an object that implements the matching interface.
 */
package es.cv.gvcase.mdt.sketcher;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The sketcher model: its EClasses and features, built in code and registered under its nsURI so that
 * sketch files load and save. Its factory creates instances of the typed interfaces.
 */
public class SketcherPackage extends EPackageImpl {

	/**
	 * The constructor registers the package under this key, and serialized sketch files name it as
	 * their namespace; files written with another URI will not resolve to this package through the
	 * registry.
	 */
	public static final String eNS_URI = "http://www.cv.es/gvcase/mdt/sketcher"; //$NON-NLS-1$

	/**
	 * Eager singleton: creating it runs the private constructor, which registers it globally, so
	 * it is the only instance.
	 */
	public static final SketcherPackage eINSTANCE = new SketcherPackage();

	/**
	 * Instance initializers run in textual order before the constructor body, so each supertype is
	 * declared above the classes that extend it, and every EClass exists before features are added
	 * to it.
	 */
	private final EClass widget = createEClass("Widget", true); //$NON-NLS-1$
	private final EClass container = createEClass("Container", true, widget); //$NON-NLS-1$
	private final EClass window = createEClass("Window", false, container); //$NON-NLS-1$
	private final EClass treeViewItem = createEClass("TreeViewItem", false, container); //$NON-NLS-1$
	private final EClass radioButtonGroup = createEClass("RadioButtonGroup", false, container); //$NON-NLS-1$
	private final EClass checkBoxGroup = createEClass("CheckBoxGroup", false, container); //$NON-NLS-1$
	private final EClass elementWithReference = createEClass("ElementWithReference", true); //$NON-NLS-1$
	private final EClass elementWithSampleData = createEClass("ElementWithSampleData", true); //$NON-NLS-1$
	private final EClass fontDescriptor = createEClass("FontDescriptor", true); //$NON-NLS-1$
	private final EClass imageDescriptor = createEClass("ImageDescriptor", true); //$NON-NLS-1$
	/**
	 * With several supertypes, a FeaturedLabel has all their features: relatedElement,
	 * dataModelPath, sampleText and the font attributes, plus its own expression.
	 */
	private final EClass featuredLabel = createEClass("FeaturedLabel", false, widget, //$NON-NLS-1$
			elementWithReference, elementWithSampleData, fontDescriptor);
	private final EClass iconButton = createEClass("IconButton", false, widget, elementWithReference, //$NON-NLS-1$
			imageDescriptor);
	private final EClass tableHeader = createEClass("TableHeader", false, widget, elementWithSampleData, //$NON-NLS-1$
			fontDescriptor);

	/**
	 * Containment, so createReference makes it many-valued, and a widget has at most one
	 * container.
	 */
	private final EReference container_Widgets = createReference(container, "widgets", widget, true); //$NON-NLS-1$
	private final EReference elementWithReference_RelatedElement = createReference(elementWithReference,
			"relatedElement", EcorePackage.Literals.EOBJECT, false); //$NON-NLS-1$
	private final EReference elementWithReference_DataModelPath = createReference(elementWithReference,
			"dataModelPath", EcorePackage.Literals.EOBJECT, false); //$NON-NLS-1$
	private final EAttribute elementWithSampleData_SampleText = createAttribute(elementWithSampleData,
			"sampleText", EcorePackage.Literals.ESTRING, null); //$NON-NLS-1$
	private final EAttribute featuredLabel_Expression = createAttribute(featuredLabel,
			"expression", EcorePackage.Literals.ESTRING, null); //$NON-NLS-1$
	/**
	 * A default literal applies while the attribute is unset: a new object reports fontName Sans
	 * and size 10, so FontDescriptor.getSize can unbox without a prior set.
	 */
	private final EAttribute fontDescriptor_FontName = createAttribute(fontDescriptor,
			"fontName", EcorePackage.Literals.ESTRING, "Sans"); //$NON-NLS-1$ //$NON-NLS-2$
	private final EAttribute fontDescriptor_Size = createAttribute(fontDescriptor,
			"size", EcorePackage.Literals.EINT, "10"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * There is no literal here, but EBoolean is primitive, so an unset flag reads as false and the
	 * Boolean casts in FontDescriptor.getFont never meet null.
	 */
	private final EAttribute fontDescriptor_Bold = createAttribute(fontDescriptor,
			"bold", EcorePackage.Literals.EBOOLEAN, null); //$NON-NLS-1$
	private final EAttribute fontDescriptor_Italic = createAttribute(fontDescriptor,
			"italic", EcorePackage.Literals.EBOOLEAN, null); //$NON-NLS-1$
	private final EAttribute fontDescriptor_Underline = createAttribute(fontDescriptor,
			"underline", EcorePackage.Literals.EBOOLEAN, null); //$NON-NLS-1$
	private final EAttribute imageDescriptor_URL = createAttribute(imageDescriptor,
			"URL", EcorePackage.Literals.ESTRING, null); //$NON-NLS-1$

	/**
	 * Each is a reflective DynamicEObjectImpl that also implements a typed interface, so that
	 * interface's default methods run over eGet.
	 */
	private static class FeaturedLabelImpl extends DynamicEObjectImpl implements FeaturedLabel {}
	private static class IconButtonImpl extends DynamicEObjectImpl implements IconButton {}
	private static class TableHeaderImpl extends DynamicEObjectImpl implements TableHeader {}
	private static class TreeViewItemImpl extends DynamicEObjectImpl implements TreeViewItem {}
	private static class RadioButtonGroupImpl extends DynamicEObjectImpl implements RadioButtonGroup {}
	private static class CheckBoxGroupImpl extends DynamicEObjectImpl implements CheckBoxGroup {}
	private static class WidgetImpl extends DynamicEObjectImpl implements Widget {}

	private SketcherPackage() {
		setName("sketcher"); //$NON-NLS-1$
		setNsPrefix("sketcher"); //$NON-NLS-1$
		setNsURI(eNS_URI);
		// createReference set the upper bound to 1; raising it makes eGet return a list, which
		// ElementWithReference.getDataModelPath casts to EList.
		elementWithReference_DataModelPath.setUpperBound(EStructuralFeature.UNBOUNDED_MULTIPLICITY);
		// EcoreUtil.getDocumentation later finds this text, so ControlDescriptionDecoratorProvider
		// can decorate a control that edits expression.
		EcoreUtil.setDocumentation(featuredLabel_Expression,
				"@alias shows the alias of the related element, @value its value; any other text is an expression."); //$NON-NLS-1$
		setEFactoryInstance(new EFactoryImpl() {
			@Override
			protected EObject basicCreate(EClass eClass) {
				// Classes are matched by identity, and any other class, such as Window, gets the
				// plain WidgetImpl. eSetClass is needed because these objects are created without
				// a class.
				DynamicEObjectImpl object = eClass == featuredLabel ? new FeaturedLabelImpl()
						: eClass == iconButton ? new IconButtonImpl()
						: eClass == tableHeader ? new TableHeaderImpl()
						: eClass == treeViewItem ? new TreeViewItemImpl()
						: eClass == radioButtonGroup ? new RadioButtonGroupImpl()
						: eClass == checkBoxGroup ? new CheckBoxGroupImpl() : new WidgetImpl();
				object.eSetClass(eClass);
				return object;
			}
		});
		// Puts this package in the global EPackage registry under eNS_URI, so resource sets can
		// find it when loading.
		Registry.INSTANCE.put(eNS_URI, this);
	}

	/**
	 * Supertypes are added in the order given, and the class joins this package's classifiers.
	 */
	private EClass createEClass(String name, boolean isAbstract, EClass... superTypes) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eClass.setAbstract(isAbstract);
		for (EClass superType : superTypes) {
			eClass.getESuperTypes().add(superType);
		}
		getEClassifiers().add(eClass);
		return eClass;
	}

	private EAttribute createAttribute(EClass owner, String name, EClassifier type, String defaultValue) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		attribute.setDefaultValueLiteral(defaultValue);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	private EReference createReference(EClass owner, String name, EClass type, boolean containment) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		// A containment reference holds many children; a plain one holds one unless raised later,
		// as dataModelPath is.
		reference.setUpperBound(containment ? EStructuralFeature.UNBOUNDED_MULTIPLICITY : 1);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	/**
	 * These getters return the same feature objects that the constructor configures and the typed
	 * interfaces pass to eGet.
	 */
	public EReference getElementWithReference_RelatedElement() {
		return elementWithReference_RelatedElement;
	}

	public EReference getElementWithReference_DataModelPath() {
		return elementWithReference_DataModelPath;
	}

	public EAttribute getElementWithSampleData_SampleText() {
		return elementWithSampleData_SampleText;
	}

	public EAttribute getFeaturedLabel_Expression() {
		return featuredLabel_Expression;
	}

	public EAttribute getFontDescriptor_FontName() {
		return fontDescriptor_FontName;
	}

	public EAttribute getFontDescriptor_Size() {
		return fontDescriptor_Size;
	}

	public EAttribute getFontDescriptor_Bold() {
		return fontDescriptor_Bold;
	}

	public EAttribute getFontDescriptor_Italic() {
		return fontDescriptor_Italic;
	}

	public EAttribute getFontDescriptor_Underline() {
		return fontDescriptor_Underline;
	}

	public EAttribute getImageDescriptor_URL() {
		return imageDescriptor_URL;
	}
}
