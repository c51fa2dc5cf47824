/*
 * Stand-in for EMF Transaction's TransactionalEditingDomain (the served 1.1.0 does not run on today's
 * Eclipse runtime): an editing domain that hands the notifications of each executed, undone or redone
 * command to its resource set listeners after it.
 */
package org.eclipse.emf.transaction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

public class TransactionalEditingDomain extends AdapterFactoryEditingDomain {

	public static class Factory {
		public static final Factory INSTANCE = new Factory();

		public TransactionalEditingDomain createEditingDomain() {
			return new TransactionalEditingDomain();
		}
	}

	private final List<ResourceSetListener> listeners = new ArrayList<ResourceSetListener>();

	private final List<Notification> notifications = new ArrayList<Notification>();

	private TransactionalEditingDomain() {
		super(new ReflectiveItemProviderAdapterFactory(), new BasicCommandStack());
		// Unlike EMF Transaction, which throws on changes made outside a write transaction, this
		// domain accepts any change and sends it with the next command stack event.
		getResourceSet().eAdapters().add(new EContentAdapter() {
			@Override
			public void notifyChanged(Notification notification) {
				super.notifyChanged(notification);
				notifications.add(notification);
			}
		});
		getCommandStack().addCommandStackListener(event -> {
			ResourceSetChangeEvent changes = new ResourceSetChangeEvent(this, new ArrayList<Notification>(notifications));
			notifications.clear();
			for (ResourceSetListener listener : new ArrayList<ResourceSetListener>(listeners)) {
				listener.resourceSetChanged(changes);
			}
		});
	}

	public void addResourceSetListener(ResourceSetListener listener) {
		listeners.add(listener);
	}

	public void removeResourceSetListener(ResourceSetListener listener) {
		listeners.remove(listener);
	}
}
