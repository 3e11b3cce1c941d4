/*
 * Tallies answers for one card: record adds to both totals, getRatio turns them into the share
 * known, and reset zeroes them so counting starts again.
 */
package unnamed;

import java.io.Serializable;

/**
 * Answers given for one card: count answers, value of them known, ratio known/count.
 */
public final class CardStats implements Serializable {
    private static final long serialVersionUID = 1L;

    public int count;
    public double value;

    public final void record(boolean known) {
        this.count++;
        if (known) {
            this.value++;
        }
    }

    public final double getRatio() {
        // A card never answered gives 0.0 instead of dividing by zero; three answers with two
        // known give about 0.67.
        return this.count == 0 ? 0.0 : this.value / this.count;
    }

    public final double getValue() { return this.value; }

    public final int getCount() { return this.count; }

    public final void reset() {
        this.count = 0;
        this.value = 0.0;
    }
}
