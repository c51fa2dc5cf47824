package es.cv.gvcase.mdt.sketcher.util;

import java.awt.Dimension;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * Images read from URLs or file paths, kept in a JFace ImageRegistry by URL and size.
 */
public class ImageUtils {

	private static ImageRegistry registry;

	/**
	 * The image at url, or null when it can't be read.
	 */
	public static Image getImageFromRegistry(String url) {
		Image image = getRegistry().get(url);
		if (image == null) {
			try (InputStream in = (url.contains(":/") ? new URL(url) : new File(url).toURI().toURL()).openStream()) { //$NON-NLS-1$
				image = new Image(Display.getCurrent(), new ImageData(in));
				registry.put(url, image);
			} catch (Exception e) {
				return null;
			}
		}
		return image;
	}

	/**
	 * The image at url scaled to size, or null when it can't be read.
	 */
	public static Image getScaledImageFromRegistry(String url, Dimension size) {
		String key = url + "@" + size.width + "x" + size.height; //$NON-NLS-1$ //$NON-NLS-2$
		Image image = getRegistry().get(key);
		Image original = getImageFromRegistry(url);
		if (image == null && original != null) {
			image = new Image(original.getDevice(), original.getImageData().scaledTo(size.width, size.height));
			registry.put(key, image);
		}
		return image;
	}

	private static ImageRegistry getRegistry() {
		if (registry == null) {
			registry = new ImageRegistry(Display.getCurrent());
		}
		return registry;
	}
}
