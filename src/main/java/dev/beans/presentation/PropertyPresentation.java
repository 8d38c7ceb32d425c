/*
 * A replacement reader and writer for one bean property: BeanPresentationTemplateHashModel makes
 * one per lookup, calls init, then reads through getPropertyValue.
 */
package dev.beans.presentation;

import java.beans.PropertyDescriptor;

/**
 * Presents a property of a bean in place of its plain value.
 */
public interface PropertyPresentation {

	/**
	 * @param context the context object the bean is presented in.
	 * @param propertyDescriptor the presented property.
	 */
	void init(Object context, PropertyDescriptor propertyDescriptor);

	Object getPropertyValue(Object bean);

	void setPropertyValue(Object bean, Object value);
}
