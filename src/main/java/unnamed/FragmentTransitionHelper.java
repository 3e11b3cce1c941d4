/*
 * Static helpers for fragment transitions. Class loading picks the framework transition
 * implementation on API 21 and up and tries to build the AndroidX transition support by
 * reflection. The other methods start or end shared element callbacks, drop name mappings whose
 * views are absent, and set the visibility of a list of views.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Api21TransitionImpl;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransitionImpl;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public abstract class FragmentTransitionHelper {
   /**
    * Stays null below API 21.
    */
   public static final FragmentTransitionImpl transitionImplApi21;
   public static final FragmentTransitionImpl transitionImpl;

   static {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         transitionImplApi21 = new Api21TransitionImpl();
      } else {
         transitionImplApi21 = null;
      }
      transitionImpl = FragmentTransitionHelper.loadTransitionImpl();
   }

   public static void beginTransition(Fragment inFragment, Fragment outFragment, boolean isPop, ArrayMap<String, View> sharedElements, boolean isOverlap) {
      // isOverlap true marks the start of the shared element transition, false its end.
      Api21TransitionImpl.callSharedElementStartEnd(inFragment, outFragment, isPop, sharedElements, isOverlap);

   }

   /**
    * Any exception, a missing class included, returns null, so transitionImpl can be null.
    */
   public static FragmentTransitionImpl loadTransitionImpl() {
      try {
         Class supportClass = Class.forName("androidx.transition.FragmentTransitionSupport");
         Constructor constructor = supportClass.getDeclaredConstructor();
         return (FragmentTransitionImpl)constructor.newInstance();
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Keeps only entries whose value is a key in views. The walk runs backwards so removeAt does
    * not shift indices still to be visited.
    */
   public static void retainNamedViews(ArrayMap<String, String> names, ArrayMap<String, View> views) {
      for(int i = names.size() - 1; i >= 0; --i) {
         if (!views.containsKey(names.valueAt(i))) {
            names.removeAt(i);
         }
      }

   }

   /**
    * A null list does nothing.
    */
   public static void setViewsVisibility(ArrayList<View> views, int visibility) {
      if (views == null) {
      } else {
         for(int i = views.size() - 1; i >= 0; --i) {
            views.get(i).setVisibility(visibility);
         }
      }

   }
}
