package es.cv.gvcase.mdt.sketcher.properties.sections;

/**
 * Abstract superclass of the sections that move a widget: they leave its size as it is, have no reset
 * button and no limits.
 */
public abstract class Widget_BoundsLocation_AbstractSection extends Widget_Bounds_AbstractSection {

	@Override
	protected int getNewWidth() {
		return 0;
	}

	@Override
	protected int getNewHeight() {
		return 0;
	}

	@Override
	protected boolean createResetButton() {
		return false;
	}

	@Override
	protected int getMinimumValue() {
		return -1;
	}

	@Override
	protected int getMaximumValue() {
		return -1;
	}
}
