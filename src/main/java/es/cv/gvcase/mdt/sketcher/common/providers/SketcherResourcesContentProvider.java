package es.cv.gvcase.mdt.sketcher.common.providers;

import es.cv.gvcase.emf.ui.common.providers.GroupableTreeArrayContentProvider;
import es.cv.gvcase.mdt.sketcher.common.util.AbstractNode;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Shows the nodes of a flat content provider under the resources that hold their data.
 */
public class SketcherResourcesContentProvider extends GroupableTreeArrayContentProvider {

	public SketcherResourcesContentProvider(ITreeContentProvider flat) {
		super(flat);
	}

	@Override
	protected Object getGroup(Object element) {
		return element instanceof AbstractNode ? ((AbstractNode) element).getData().eResource() : null;
	}
}
