/*
 * Exposes a bean to FreeMarker templates as a hash of its properties, collected from its class and
 * every interface it extends. Each lookup reads the value through a registered
 * PropertyPresentation or, failing that, through the property's getter. Descriptors depend only on
 * the class, so one model can be pointed at several beans with setBean.
 */
package dev.beans.presentation.freemarker;

import dev.beans.presentation.BeanPresentationService;
import dev.beans.presentation.PropertyPresentation;

import freemarker.template.ObjectWrapper;
import freemarker.template.SimpleScalar;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

/**
 * A template hash over the properties of a bean as its class declares them, each read
 * through the property presentation registered for it, if any.
 */
public class BeanPresentationTemplateHashModel implements TemplateHashModel {
	protected Class fBeanClass;
	protected Object fContext;
	protected Object fBean;
	protected Map fDescriptors = new HashMap();

	public BeanPresentationTemplateHashModel(Class beanClass) {
		this(beanClass, null);
	}

	public BeanPresentationTemplateHashModel(Class beanClass, Object context) {
		fBeanClass = beanClass;
		fContext = context;
		try {
			addDescriptors(beanClass);
		} catch (IntrospectionException e) {
			// Introspection failures surface from the constructor as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	// an interface's bean info leaves out the properties of the interfaces it extends
	protected void addDescriptors(Class beanClass) throws IntrospectionException {
		PropertyDescriptor[] pds = Introspector.getBeanInfo(beanClass).getPropertyDescriptors();
		for (int i = 0; i < pds.length; i++) {
			// The first descriptor found for a name wins, so the class's own is kept over any
			// interface's.
			if (!fDescriptors.containsKey(pds[i].getName())) {
				fDescriptors.put(pds[i].getName(), pds[i]);
			}
		}
		Class[] interfaces = beanClass.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			addDescriptors(interfaces[i]);
		}
	}

	public void setBean(Object bean) {
		fBean = bean;
	}

	public TemplateModel get(String key) throws TemplateModelException {
		PropertyDescriptor pd = (PropertyDescriptor) fDescriptors.get(key);
		Object value = null;
		try {
			if (pd != null) {
				// The lookup uses the declared bean class, not the runtime class of the current
				// bean.
				Class presentationClass = BeanPresentationService.getInstance().getPropertyPresentation(fBeanClass, key);
				if (presentationClass != null) {
					// A new presentation is created and initialized on every lookup, so the class
					// needs an accessible no-argument constructor.
					PropertyPresentation presentation = (PropertyPresentation) presentationClass.newInstance();
					presentation.init(fContext, pd);
					value = presentation.getPropertyValue(fBean);
				} else if (pd.getReadMethod() != null) {
					// With no bean set, invoking the getter throws NullPointerException, which
					// surfaces as TemplateModelException.
					value = pd.getReadMethod().invoke(fBean, new Object[0]);
				}
			}
		} catch (Exception e) {
			throw new TemplateModelException(e);
		}
		// Unknown keys and null values both render as an empty string rather than failing.
		return value == null ? new SimpleScalar("") : ObjectWrapper.DEFAULT_WRAPPER.wrap(value);
	}

	public boolean isEmpty() {
		return fBean == null;
	}
}
