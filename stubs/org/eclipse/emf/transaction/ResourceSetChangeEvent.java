/* Stand-in for EMF Transaction's ResourceSetChangeEvent: the notifications that one command caused. */
package org.eclipse.emf.transaction;

import java.util.EventObject;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;

public class ResourceSetChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final List<Notification> notifications;

	/**
	 * Takes no Transaction argument, unlike the constructor in EMF Transaction.
	 */
	public ResourceSetChangeEvent(TransactionalEditingDomain source, List<Notification> notifications) {
		super(source);
		this.notifications = notifications;
	}

	public List<Notification> getNotifications() {
		return notifications;
	}
}
