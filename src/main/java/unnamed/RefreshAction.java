package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Singleton no-argument callback that asks StudyController to load SKU details, used when a shop
 * click finds no details yet; invoke returns Unit for Function0 callers.
 */
public final class RefreshAction extends LambdaBase implements Function0 {

    public static final RefreshAction INSTANCE;

    public final void execute() {
        StudyController.INSTANCE.loadSkuDetails();
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public RefreshAction() {
        super(0);
    }
    static {
        RefreshAction instance = new RefreshAction();
        INSTANCE = instance;
    }
}
