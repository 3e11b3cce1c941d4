package unnamed;

import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompatApi26Impl;

import java.lang.reflect.Method;

/**
 * Builds typefaces from font families through the hidden Typeface methods found by reflection;
 * subclasses say which method and how it is called.
 */
public abstract class ReflectiveTypefaceCompat extends TypefaceCompatApi26Impl {
    public final Class<?> fontFamilyClass = mFontFamily;
    public final Method createFromFamiliesMethod = mCreateFromFamiliesWithDefault;

    public abstract Typeface createTypeface(Object family);

    public abstract Method findMethod(Class<?> cls) throws NoSuchMethodException;

    @Override
    protected Typeface createFromFamiliesWithDefault(Object family) {
        return createTypeface(family);
    }

    @Override
    protected Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> cls) throws NoSuchMethodException {
        return findMethod(cls);
    }
}
