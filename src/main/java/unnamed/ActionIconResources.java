package unnamed;

import de.goritz.android.superlearn.R;

public abstract class ActionIconResources {
   /**
    * The app's resource id action_icon.
    */
   public static final int ICON_RES_ID;

   static {
      ICON_RES_ID = R.id.action_icon;
   }
}
