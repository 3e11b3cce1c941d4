package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Singleton no-argument callback that asks StudyController to load SKU details, queued on resume
 * when none are known; invoke returns Unit for Function0 callers.
 */
public final class ReloadAction extends LambdaBase implements Function0 {

    public static final ReloadAction INSTANCE;

    public final void execute() {
        StudyController.INSTANCE.loadSkuDetails();
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public ReloadAction() {
        super(0);
    }
    static {
        ReloadAction instance = new ReloadAction();
        INSTANCE = instance;
    }
}
