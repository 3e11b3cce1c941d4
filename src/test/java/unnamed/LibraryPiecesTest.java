/*
 * Exercises library pieces directly with plain JUnit and no activity: thread renaming by coroutine
 * context elements, undispatched coroutine starts, the default and IO dispatchers, the per-thread
 * event loop holder, a lock-free queue, a bounded object pool, a stepped int iterator and an
 * executor that forwards to a swappable delegate. Some of these touch process-wide state. The
 * tests set the current thread's name themselves before asserting on it, and the executor test
 * puts the default delegate back in a finally block.
 */
package unnamed;

import static org.junit.Assert.*;

import androidx.arch.core.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.EventLoop;

import org.junit.Test;

/** The coroutine, dispatcher, queue, pool, iterator and executor pieces, through their own calls. */
public class LibraryPiecesTest {

    /** Continuation that keeps what it is resumed with. */
    static final class Holder<T> implements Continuation<T> {
        /**
         * The starters read the context from the completion, so a CoroutineId placed here tags the
         * thread name while the block runs.
         */
        final CoroutineContext context;
        /**
         * Stays null until resumed; then it holds either the plain value or a
         * kotlin.Result.Failure.
         */
        Object result;

        Holder(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            // It only stores the result, so tests read it right after the start call returns,
            // which works because these starts run the block on the calling thread.
            this.result = result;
        }
    }

    @Test
    public void threadContextUpdateAndResetWithCoroutineId() {
        // The name is pinned first so the renamed strings are known: updateContext appends "
        // @name#id" and returns the old name, and resetContext puts it back.
        Thread.currentThread().setName("main");
        CoroutineContext named = new CoroutineId(7).plus(new CoroutineName("loader"));
        Object old = CoroutineContextOps.updateContext(named, null);
        assertEquals("main @loader#7", Thread.currentThread().getName());
        CoroutineContextOps.resetContext(named, old);
        assertEquals("main", Thread.currentThread().getName());

        // No name: the tag reads coroutine#id. Two elements change the name: reset restores it whole.
        CoroutineContext two = new CoroutineId(3).plus(new kotlinx.coroutines.CoroutineId(8));
        // sumContextCount counts the elements that update thread state, two here.
        assertEquals(2, CoroutineContextOps.sumContextCount(two));
        old = CoroutineContextOps.updateContext(two, null);
        // Only the prefix is checked; which of the two ids ends up in the tag is not asserted.
        assertTrue(Thread.currentThread().getName().startsWith("main @coroutine#"));
        CoroutineContextOps.resetContext(two, old);
        assertEquals("main", Thread.currentThread().getName());
        // An empty context has nothing to update, so updateContext returns the shared zero marker
        // instead of an old name.
        assertSame(CoroutineContextOps.ZERO_MARKER, CoroutineContextOps.updateContext(EmptyCoroutineContext.INSTANCE, null));
    }

    @Test
    public void coroutineStartedAndCompletedThroughTheStarters() {
        Thread.currentThread().setName("main");
        List<String> seen = new ArrayList<>();
        // The block records the thread name it runs under and returns its receiver with "!"
        // appended.
        Function2<String, Continuation<? super String>, Object> block = (receiver, cont) -> {
            seen.add(Thread.currentThread().getName());
            return receiver + "!";
        };
        Holder<String> completion = new Holder<>(new CoroutineId(5));
        UndispatchedStarter.INSTANCE.startCoroutine(block, "x", completion);
        assertEquals("x!", completion.result);
        // Id 5 with no name gives the coroutine#5 tag, and the name is restored once the block
        // returns.
        assertEquals("main @coroutine#5", seen.get(0));
        assertEquals("main", Thread.currentThread().getName());

        // A throwing block reaches the completion as a failure.
        Holder<String> failed = new Holder<>(EmptyCoroutineContext.INSTANCE);
        UndispatchedStarter.INSTANCE.startCoroutine((r, c) -> { throw new IllegalStateException("boom"); }, "x", failed);
        // The exception is not thrown out of startCoroutine; it arrives at the completion wrapped
        // as a failure result.
        assertTrue(failed.result instanceof kotlin.Result.Failure);

        Producer<String> producer = new Producer<>(EmptyCoroutineContext.INSTANCE, new Holder<>(EmptyCoroutineContext.INSTANCE));
        // On a Producer, startUndispatched returns the block's result directly and leaves the
        // producer completed.
        assertEquals("y!", UndispatchedStarter.INSTANCE.startUndispatched(producer, "y", block));
        assertTrue(producer.isCompleted());

        List<Object> outcome = new ArrayList<>();
        // The anonymous subclass collects whatever value is passed to onSuccess, so the list shows
        // that the start reached it exactly once.
        AbstractCoroutine<String> coroutine = new AbstractCoroutine<String>(EmptyCoroutineContext.INSTANCE, true) {
            @Override
            public void onSuccess(String value) {
                outcome.add(value);
            }
        };
        coroutine.startUndispatched(CoroutineStart.UNDISPATCHED, "z", (r, c) -> r + "!");
        assertEquals("[z!]", outcome.toString());
        assertTrue(coroutine.isCompleted());
    }

    @Test
    public void dispatchersRunTasksAndDefaultCannotClose() throws Exception {
        // Each dispatcher runs one countdown; waiting up to five seconds confirms both tasks ran.
        CountDownLatch done = new CountDownLatch(2);
        Dispatchers.getDefault().dispatch(EmptyCoroutineContext.INSTANCE, done::countDown);
        Dispatchers.getIO().dispatch(EmptyCoroutineContext.INSTANCE, done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(DefaultDispatcher.INSTANCE, Dispatchers.getDefault());
        assertEquals("Dispatchers.Default", Dispatchers.getDefault().toString());
        try {
            // Closing the shared default dispatcher must throw UnsupportedOperationException;
            // fail() catches the case where it returns.
            DefaultDispatcher.INSTANCE.close();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        // getCurrent returns the same loop on this thread until clear drops it, after which a new
        // one is made.
        EventLoop loop = ContextHolder.INSTANCE.getCurrent();
        assertSame(loop, ContextHolder.INSTANCE.getCurrent());
        ContextHolder.INSTANCE.clear();
        assertNotSame(loop, ContextHolder.INSTANCE.getCurrent());
    }

    @Test
    public void lockFreeQueueOfferPollClose() {
        // With the flag false all twelve offers succeed. After close, offers are refused, while
        // items already queued still drain in order, and an empty queue polls null.
        LockFreeQueue<Integer> queue = new LockFreeQueue<>(false);
        for (int i = 0; i < 12; i++) {
            assertTrue(queue.offer(i));
        }
        assertEquals(12, queue.size());
        assertEquals(Integer.valueOf(0), queue.poll());
        queue.close();
        assertFalse(queue.offer(99));
        for (int i = 1; i < 12; i++) {
            assertEquals(Integer.valueOf(i), queue.poll());
        }
        assertNull(queue.poll());
    }

    @Test
    public void objectPoolAcquireRelease() {
        // Capacity two: an empty pool gives null, a third release is refused, and acquire returns
        // the most recently released item first.
        ObjectPool<String> pool = new ObjectPool<>(2);
        assertNull(pool.acquire());
        assertTrue(pool.release("a"));
        assertTrue(pool.release("b"));
        assertFalse(pool.release("c"));
        assertEquals("b", pool.acquire());
        // With only "a" left, "x" fills the free slot and "y" finds the pool full, so the acquires
        // give x, then a, then null.
        pool.releaseAll(new String[]{"x", "y"}, 5);
        assertEquals("x", pool.acquire());
        assertEquals("a", pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void intRangeIteratorSteps() {
        // From 1 to 7 in steps of 3 yields 1, 4 and 7, so the end is inclusive; a start above the
        // end is empty, and nextInt then throws NoSuchElementException.
        IntRangeIterator it = new IntRangeIterator(1, 7, 3);
        List<Integer> values = new ArrayList<>();
        while (it.hasNext()) {
            values.add(it.nextInt());
        }
        assertEquals("[1, 4, 7]", values.toString());
        IntRangeIterator empty = new IntRangeIterator(5, 1, 1);
        assertFalse(empty.hasNext());
        try {
            empty.nextInt();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void executorForwardsToItsDelegate() {
        List<String> calls = new ArrayList<>();
        DelegatingTaskExecutor executor = DelegatingTaskExecutor.getInstance();
        // The singleton's delegate is replaced by a recorder that runs each task inline, so the
        // calls of the static executors show up in order in the list.
        executor.delegate = new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                calls.add("io");
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                calls.add("main");
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        };
        try {
            DelegatingTaskExecutor.diskIoExecutor.execute(() -> calls.add("ran"));
            DelegatingTaskExecutor.mainThreadExecutor.execute(() -> calls.add("ran"));
            assertTrue(executor.isMainThread());
            // diskIoExecutor went through executeOnDiskIO and mainThreadExecutor through
            // postToMainThread, and each ran its task at once.
            assertEquals("[io, ran, main, ran]", calls.toString());
        } finally {
            // Restores the default delegate even when an assertion fails, so later code in the
            // process gets the real executor.
            executor.delegate = executor.defaultExecutor;
        }
    }
}
