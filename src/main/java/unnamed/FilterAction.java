/*
 * Singleton no-argument callback that asks StudyController to query purchases; invoke runs execute
 * and returns Unit so it fits Function0 consumers such as runWhenReady.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilterAction extends LambdaBase implements Function0 {

    public static final FilterAction INSTANCE;

    public final void execute() {
        StudyController.INSTANCE.queryPurchases();
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public FilterAction() {
        super(0);
    }
    static {
        FilterAction instance = new FilterAction();
        INSTANCE = instance;
    }
}
