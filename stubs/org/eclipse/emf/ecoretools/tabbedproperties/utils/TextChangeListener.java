/*
 * Stand-in for EcoreTools' TextChangeListener, which no package registry serves: reports a text
 * control's change when the user presses Enter or leaves the control.
 */
package org.eclipse.emf.ecoretools.tabbedproperties.utils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public abstract class TextChangeListener implements Listener {

	public abstract void textChanged(Control control);

	public void startListeningTo(Control control) {
		control.addListener(SWT.DefaultSelection, this);
		control.addListener(SWT.FocusOut, this);
	}

	public void handleEvent(Event event) {
		textChanged((Control) event.widget);
	}
}
