/*
 * Clears the input method manager's private references to focused views through reflection, so
 * that the manager no longer points at views from the given context. Three fields are read in
 * turn. A field holding a View from another context ends the whole method, and the fields after it
 * stay untouched. Reflection failures on one field are printed, and the loop moves on to the next
 * field.
 */
package com.valvavia.hot.video.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

public object InputMethodCleaner {


    public fun clearInputMethodFocus(context: Context?): Unit {
        if (context == null) {
            return;
        }

        val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        if (imm != null) {
            // Each name is looked up only among the fields declared on the manager's runtime
            // class, and a missing name throws into the catch below.
            val focusFields :Array<String> = arrayOf("mCurRootView", "mServedView", "mNextServedView")
            for (f in focusFields) {
                try {
                    val focusField = imm.javaClass.getDeclaredField(f)
                    if (!focusField.isAccessible) {
                        focusField.setAccessible(true)
                    }

                    val currentFocusedView = focusField.get(imm)
                    if ((currentFocusedView != null) && (currentFocusedView is View)) {
                        val v: View = currentFocusedView;
                        if (v.context != context) {
                            //当前输入法根view不是来自我们自身这个，就不清
                            return
                        }

                        focusField.set(imm, null);
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
}
