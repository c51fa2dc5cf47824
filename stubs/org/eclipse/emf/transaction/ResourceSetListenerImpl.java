/* Stand-in for EMF Transaction's ResourceSetListenerImpl: a listener that ignores every change. */
package org.eclipse.emf.transaction;

public class ResourceSetListenerImpl implements ResourceSetListener {

	public void resourceSetChanged(ResourceSetChangeEvent event) {
	}
}
