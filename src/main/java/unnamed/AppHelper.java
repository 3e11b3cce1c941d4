package unnamed;

/**
 * Another name of the app session, as ItemEditDialog reaches it.
 */
public final class AppHelper {
    public static final StudyController Companion = AppSession.instance;
}
