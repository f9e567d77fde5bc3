// Stand-in for the outside API's Reflection: looks up the client's classes, fields and methods
// for the server's reflection check, by their own names or by the names their mapping
// annotations give, and reads, sets and calls what it found.
package net.runelite.rs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import net.runelite.mapping.ObfuscatedName;

public final class Reflection {
	private Reflection() {
	}

	public static Class<?> findClass(String name) throws ClassNotFoundException {
		return Class.forName(name);
	}

	public static Field findField(Class<?> type, String name) throws NoSuchFieldException {
		for (Field field : type.getDeclaredFields()) {
			ObfuscatedName mapped = field.getAnnotation(ObfuscatedName.class);
			if (field.getName().equals(name) || mapped != null && mapped.value().equals(name)) {
				field.setAccessible(true);
				return field;
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static String getMethodName(Method method) {
		ObfuscatedName mapped = method.getAnnotation(ObfuscatedName.class);
		return mapped != null ? mapped.value() : method.getName();
	}

	public static Class<?>[] getParameterTypes(Method method) {
		return method.getParameterTypes();
	}

	public static int getInt(Field field, Object owner) throws IllegalAccessException {
		return field.getInt(owner);
	}

	public static void setInt(Field field, Object owner, int value) throws IllegalAccessException {
		field.setInt(owner, value);
	}

	public static Object invoke(Method method, Object owner, Object[] args) throws ReflectiveOperationException {
		method.setAccessible(true);
		return method.invoke(owner, args);
	}
}
