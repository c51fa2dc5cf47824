package es.cv.gvcase.mdt.sketcher.modelcontrib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * Gives the entities that sketch elements can refer to: the classes of the data models loaded beside
 * the sketch.
 */
public class SketcherModelContributorRegistry {

	public static final SketcherModelContributorRegistry instance = new SketcherModelContributorRegistry();

	/** The EClasses of the Ecore models in the resource set of element. */
	public Collection<EObject> getAllEntities(EObject element) {
		List<EObject> entities = new ArrayList<EObject>();
		if (element.eResource() != null && element.eResource().getResourceSet() != null) {
			for (Resource resource : element.eResource().getResourceSet().getResources()) {
				resource.getAllContents().forEachRemaining(object -> {
					if (object instanceof EClass) {
						entities.add(object);
					}
				});
			}
		}
		return entities;
	}
}
