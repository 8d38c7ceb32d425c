/*
 * Wraps FreeMarker's SimpleHash so that looking up a key the hash lacks returns an empty scalar
 * instead of null. Templates therefore print a missing name as nothing rather than failing.
 */
package dev.beans.presentation.freemarker;

import freemarker.template.SimpleHash;
import freemarker.template.SimpleScalar;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.util.Map;

/**
 * A hash in which a name it doesn't hold reads as empty text.
 */
public class SilentSimpleHash extends SimpleHash {

	public SilentSimpleHash() {
		super();
	}

	public SilentSimpleHash(Map map) {
		super(map);
	}

	public TemplateModel get(String key) throws TemplateModelException {
		TemplateModel value = super.get(key);
		return value != null ? value : new SimpleScalar("");
	}
}
