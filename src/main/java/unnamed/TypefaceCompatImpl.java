/*
 * Builds a Typeface from a single font family by calling Typeface.createFromFamiliesWithDefault
 * through reflection. The lookup method finds that method by its array-of-family, String, int, int
 * signature and makes it accessible. The create method then wraps the family in a one-element
 * array of mFontFamily's type and calls the method handle held in mCreateFromFamiliesWithDefault.
 * Reflection failures are rethrown unchecked.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceCompatImpl extends TypefaceCompatApi26Impl {
    @Override
    public Typeface createFromFamiliesWithDefault(Object family) {
        try {
            // The array element type must be the family class so that the argument matches the
            // array parameter type looked up below.
            Object families = Array.newInstance(this.mFontFamily, 1);
            Array.set(families, 0, family);
            // The null receiver fits a static method. "sans-serif" is the default family, followed
            // by -1 for both int arguments.
            return (Typeface) this.mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> cls) throws NoSuchMethodException {
        // setAccessible is needed to call this method through reflection.
        Method method = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        method.setAccessible(true);
        return method;
    }
}
