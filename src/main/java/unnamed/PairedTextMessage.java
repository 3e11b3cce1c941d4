/*
 * Adds no members: each constructor argument, the Kotlin default-constructor marker included, goes
 * to PairedTextMessenger unchanged.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The name ItemEditDialog and BackupFragment give PairedTextMessenger.
 */
public final class PairedTextMessage extends PairedTextMessenger {
    public PairedTextMessage(String action, int type, String text1, String text2, int mask, DefaultConstructorMarker marker) {
        super(action, type, text1, text2, mask, marker);
    }
}
