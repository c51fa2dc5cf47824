/* Stand-in for EMF Transaction's ResourceSetListener: told of the changes that a command made. */
package org.eclipse.emf.transaction;

public interface ResourceSetListener {

	void resourceSetChanged(ResourceSetChangeEvent event);
}
