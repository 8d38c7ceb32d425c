/*
 * Process-wide registry with one shared instance, mapping a bean class and a property name to a
 * presentation class. Keys join the class name and the property with '#', so registering again
 * replaces the earlier class. Access is synchronized.
 */
package dev.beans.presentation;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the property presentations registered for bean classes.
 */
public class BeanPresentationService {
	private static final BeanPresentationService INSTANCE = new BeanPresentationService();

	protected Map fPresentations = new HashMap();

	public static BeanPresentationService getInstance() {
		return INSTANCE;
	}

	public synchronized void registerPropertyPresentation(Class beanClass, String property, Class presentationClass) {
		fPresentations.put(beanClass.getName() + '#' + property, presentationClass);
	}

	/**
	 * @return the presentation class registered for the property of the bean class, or null.
	 */
	public synchronized Class getPropertyPresentation(Class beanClass, String property) {
		return (Class) fPresentations.get(beanClass.getName() + '#' + property);
	}
}
