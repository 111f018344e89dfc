/*
 * A Kotlin Function2 implemented on the script side: invoke packs both arguments in order into a
 * two-element array and returns whatever the script-side invoke returns. The __super methods
 * expose Object's hashCode and equals.
 */
package com.tns.gen.kotlin.jvm.functions;

public class Function2 implements com.tns.NativeScriptHashCodeProvider, kotlin.jvm.functions.Function2<java.lang.Object, java.lang.Object, java.lang.Object>
{
	public Function2()
	{
		com.tns.Runtime.initInstance(this);
	}

	public java.lang.Object invoke(java.lang.Object p0, java.lang.Object p1)
	{
		java.lang.Object[] args = new java.lang.Object[2];
		args[0] = p0;
		args[1] = p1;
		return com.tns.Runtime.callJSMethod(this, "invoke", java.lang.Object.class, args);
	}

	public int hashCode__super()
	{
		return super.hashCode();
	}

	public boolean equals__super(java.lang.Object obj)
	{
		return super.equals(obj);
	}

}
