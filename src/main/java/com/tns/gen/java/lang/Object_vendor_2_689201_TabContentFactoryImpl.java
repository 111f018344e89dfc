/*
 * Bridges Android's TabHost.TabContentFactory to the NativeScript runtime. The constructor
 * registers the instance with com.tns.Runtime, and createTabContent forwards each tab tag to the
 * runtime method of the same name, casting its result to a View.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_689201_TabContentFactoryImpl implements com.tns.NativeScriptHashCodeProvider, android.widget.TabHost.TabContentFactory {
	public Object_vendor_2_689201_TabContentFactoryImpl(){
		com.tns.Runtime.initInstance(this);
	}

	public android.view.View createTabContent(java.lang.String tag)  {
		java.lang.Object[] args = new java.lang.Object[1];
		args[0] = tag;
	    try {
			// If the runtime call throws, control falls through to return null, so TabHost gets no
			// view for that tag.
			return (android.view.View)com.tns.Runtime.callJSMethod(this, "createTabContent", android.view.View.class, args);
		} catch (java.lang.Throwable suppressed) {
			com.tns.Runtime.passSuppressedExceptionToJs(suppressed, "createTabContent");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
	    }
		return null;
	}

	public int hashCode__super() {
		return super.hashCode();
	}

    public boolean equals__super(java.lang.Object o) {
		return super.equals(o);
	}
}
