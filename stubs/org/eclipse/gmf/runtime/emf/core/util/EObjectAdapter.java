/* Stand-in for GMF's EObjectAdapter: adapts to the EObject it holds. */
package org.eclipse.gmf.runtime.emf.core.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;

public class EObjectAdapter implements IAdaptable {

	private final EObject eObject;

	public EObjectAdapter(EObject eObject) {
		this.eObject = eObject;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(eObject) ? adapter.cast(eObject) : null;
	}
}
