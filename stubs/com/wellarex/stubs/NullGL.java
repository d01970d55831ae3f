/*
 * Stand-in for the device's OpenGL ES driver, which the host here lacks: a GL10 whose every call
 * does nothing and returns 0, false or null.
 */
package com.wellarex.stubs;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class NullGL {
	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
				});
	}
}
