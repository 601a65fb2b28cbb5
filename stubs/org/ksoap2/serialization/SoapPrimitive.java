package org.ksoap2.serialization;

/** Replacement for the ksoap2 class of this name (ksoap2 is not served): an element that holds text. */
public class SoapPrimitive {
	final String namespace, name, value;

	SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
