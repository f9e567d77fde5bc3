// Stand-in for the outside API's ParamHolder: a definition that carries int and string params.
package net.runelite.api;

public interface ParamHolder {
	IterableHashTable getParams();

	void setParams(IterableHashTable params);

	void setValue(int key, int value);

	void setValue(int key, String value);

	int getIntValue(int key);

	String getStringValue(int key);
}
