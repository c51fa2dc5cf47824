package es.cv.gvcase.mdt.sketcher.properties.sections;

/**
 * Abstract superclass of the sections that resize a widget: they leave its location as it is.
 */
public abstract class Widget_BoundsSize_AbstractSection extends Widget_Bounds_AbstractSection {

	@Override
	protected int getNewX() {
		return 0;
	}

	@Override
	protected int getNewY() {
		return 0;
	}
}
