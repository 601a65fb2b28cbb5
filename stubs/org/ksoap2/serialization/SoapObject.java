package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the ksoap2 class of this name (ksoap2 is not served): an element with named child
 * properties, in order. Only the members this project calls.
 */
public class SoapObject {
	final String namespace, name;
	final List<String> nomes = new ArrayList<String>();
	final List<Object> valores = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** value is a SoapObject, or any other object written as its text. */
	public SoapObject addProperty(String name, Object value) {
		nomes.add(name);
		valores.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return valores.get(index);
	}

	/** The first property of that name; none is a RuntimeException "illegal property: name". */
	public Object getProperty(String name) {
		int i = nomes.indexOf(name);
		if (i < 0)
			throw new RuntimeException("illegal property: " + name);
		return valores.get(i);
	}

	public int getPropertyCount() {
		return valores.size();
	}
}
