package unnamed;

public abstract class ActionIconResources {
   /**
    * Fixed resource id. It must stay in step with the app's resources.
    */
   public static final int ICON_RES_ID;

   static {
      ICON_RES_ID = 2131231020;
   }
}
