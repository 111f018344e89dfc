/*
 * Forwards Toolbar menu item clicks to a JavaScript onMenuItemClick through the NativeScript
 * runtime and returns its boolean result.
 */
package com.tns.gen.java.lang;

public class Object_vendor_2_997229_MenuItemClickListenerImpl implements com.tns.NativeScriptHashCodeProvider, androidx.appcompat.widget.Toolbar.OnMenuItemClickListener  {
	  public Object_vendor_2_997229_MenuItemClickListenerImpl(){
		  com.tns.Runtime.initInstance(this);
	  }

	public boolean onMenuItemClick(android.view.MenuItem item) {		Object[] args = new Object[1];
		args[0] = item;
		try {
			return (boolean) com.tns.Runtime.callJSMethod(this, "onMenuItemClick", boolean.class, args);
		} catch (Throwable e) {
			com.tns.Runtime.passSuppressedExceptionToJs(e, "onMenuItemClick");
			android.util.Log.w("Warning", "NativeScript discarding uncaught JS exception!");
		}
		// If the JavaScript call throws, the click is reported as not handled.
		return false;
	}

	@Override
	public int hashCode__super() {
		return super.hashCode();
	}
 
	@Override
	public boolean equals__super(Object o) {
		return super.equals(o);
	}
}
