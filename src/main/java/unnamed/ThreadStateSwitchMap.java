/*
 * Lookup table from CoroutineScheduler worker state ordinals to small case numbers for switching
 * over that enum. PARKING maps to 1, BLOCKING 2, CPU_ACQUIRED 3, DORMANT 4, TERMINATED 5, and any
 * state not listed stays 0.
 */
package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class ThreadStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$WorkerScheduler$WorkerState =
            new int[CoroutineScheduler.WorkerState.values().length];

    static {
        $SwitchMap$unnamed$WorkerScheduler$WorkerState[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
        $SwitchMap$unnamed$WorkerScheduler$WorkerState[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
        $SwitchMap$unnamed$WorkerScheduler$WorkerState[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
        $SwitchMap$unnamed$WorkerScheduler$WorkerState[CoroutineScheduler.WorkerState.DORMANT.ordinal()] = 4;
        $SwitchMap$unnamed$WorkerScheduler$WorkerState[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
    }
}
