package unnamed;

/**
 * The app session under its other name: AppSession.instance is a StudyController, so both names
 * reach the one object with every member.
 */
public final class StudyController extends AppSession {
}
