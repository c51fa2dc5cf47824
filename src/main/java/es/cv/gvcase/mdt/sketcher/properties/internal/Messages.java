/*
 * Holds the localized texts of the property sections. The static block calls
 * NLS.initializeMessages, which fills each public static String field from the properties bundle
 * by matching keys to field names, so renaming a field also means renaming its key.
 */
package es.cv.gvcase.mdt.sketcher.properties.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties files, which NLS looks up in this package together with their
	 * locale-suffixed variants.
	 */
	private static final String BUNDLE_NAME = "es.cv.gvcase.mdt.sketcher.properties.internal.messages"; //$NON-NLS-1$
	public static String ElementWithReference_RelatedElement_Section_DataModelElement;
	public static String ElementWithReference_RelatedElement_Section_DialogDescription;
	public static String ElementWithReference_RelatedElement_Section_DialogTitle;
	/**
	 * Desc1 and Desc2 are shown joined together as the decoration text of a TableHeader's sample
	 * text.
	 */
	public static String ElementWithSampleData_SampleText_Section_Desc1;
	public static String ElementWithSampleData_SampleText_Section_Desc2;
	public static String ElementWithSampleData_SampleText_Section_SampleText;
	/**
	 * Label shown in place of SampleText when the element is a TableHeader.
	 */
	public static String ElementWithSampleData_SampleText_Section_SampleTextDep;
	public static String FeaturedLabel_Expression_Section_Alias;
	public static String FeaturedLabel_Expression_Section_Expression;
	public static String FeaturedLabel_Expression_Section_Expression2;
	public static String FeaturedLabel_Expression_Section_Value;
	public static String FontDescriptor_Bold_Section_Bold;
	public static String FontDescriptor_FontName_Section_FontName;
	public static String FontDescriptor_Italic_Section_Italic;
	public static String FontDescriptor_Size_Section_Size;
	public static String FontDescriptor_Underline_Section_Underline;
	public static String ImageDescriptor_Preview_Section_Height;
	public static String ImageDescriptor_Preview_Section_Width;
	public static String ImageDescriptor_Preview_Section_px;
	public static String Widget_Bounds_AbstractSection_Default;
	public static String Widget_Height_Section_Height;
	public static String Widget_Width_Section_Width;
	static {
		// This has to run before any field is read, otherwise the fields are still null.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * There are no instances, because only the static fields are used.
	 */
	private Messages() {
	}
}
