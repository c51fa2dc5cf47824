package es.cv.gvcase.mdt.sketcher;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ElementWithReference extends EObject {

	default EObject getRelatedElement() {
		return (EObject) eGet(SketcherPackage.eINSTANCE.getElementWithReference_RelatedElement());
	}

	/** The data-model path, from the entity down to the related element. */
	@SuppressWarnings("unchecked")
	default EList<EObject> getDataModelPath() {
		return (EList<EObject>) eGet(SketcherPackage.eINSTANCE.getElementWithReference_DataModelPath());
	}
}
