/*
 * Runs submitted tasks on a capped set of worker threads that all pull from one shared blocking
 * queue. submit wraps the caller's Runnable or Callable in a task object that completes a
 * TaskFuture, links the future to that wrapper, and hands it to execute, which queues it and may
 * start another worker. Workers record the task they are running so removeTask can interrupt it. A
 * worker leaves when the queue stays empty past the keep-alive, or once shutdown is set and
 * nothing is queued. The workers list is both the registry of live threads and the monitor that
 * awaitTermination waits on.
 */
package com.valvavia.hot.video.hack;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool.
 */
public class CustomThreadPool implements ExecutorService
{
    /**
     * Maximun number of threads.
     */
    private final int maxPoolSize;

    /**
     * The task queue.
     */
    private final BlockingQueue<Runnable> taskQueue;

    /**
     * The worker threads.
     */
    private final List<Worker> workers = new LinkedList<Worker>();

    /**
     * How long a worker waits for the new task before it exits.
     */
    private final long keepAliveMillis;

    /**
     * The flag for shutdown.
     */
    private boolean shutdown;

    /**
     * Counter used to number the thread names.
     */
    private final AtomicInteger threadCounter = new AtomicInteger( 0 );

    /**
     * Thread name prefix.
     */
    private final String namePrefix;

    /**
     * Creates the thread pool.
     *
     * @param maxPoolSize The maximum number of worker threads.
     */
    public CustomThreadPool( int maxPoolSize, long keepAliveMillis, String namePrefix )
    {
        // The default queue is an unbounded LinkedBlockingQueue, so the add in execute does not
        // fail for lack of room.
        this( maxPoolSize, new LinkedBlockingQueue<Runnable>(), keepAliveMillis, namePrefix );
    }

    /**
     * Creates the thread pool.
     *
     * @param maxPoolSize The maximum number of worker threads.
     */
    public CustomThreadPool( int maxPoolSize, BlockingQueue<Runnable> taskQueue, long keepAliveMillis, String namePrefix )
    {
        this.maxPoolSize = maxPoolSize;
        this.taskQueue = taskQueue;
        this.keepAliveMillis = keepAliveMillis;
        this.namePrefix = namePrefix;
    }

    /**
     * Returns true once the workers list is empty, and false when a single wait lasts the full
     * timeout. The last exiting worker calls notifyAll on this same list. The timeout is converted
     * to milliseconds, so 2 SECONDS gives 2000, and any earlier wake-up starts a new wait of full
     * length.
     */
    public boolean awaitTermination( long timeout, TimeUnit unit ) throws InterruptedException
    {
        synchronized ( workers )
        {
            while ( true )
            {
                if ( workers.isEmpty() )
                {
                    return true;
                }

                long t1 = System.currentTimeMillis();
                long timeoutInMillis = unit.toMillis( timeout );

                workers.wait( timeoutInMillis );

                long t2 = System.currentTimeMillis();
                if ( ( t2 - t1 ) >= timeoutInMillis )
                {
                    return false;
                }
            }
        }
    }

    /**
     * After shutdown the task is not queued and not run, and unlike submit no exception is thrown.
     */
    public void execute( Runnable task )
    {
        if ( shutdown )
        {
            return;
        }

        synchronized ( taskQueue )
        {
            taskQueue.add( task );
        }

        synchronized ( workers )
        {
            // A worker is started on every call while fewer than maxPoolSize are alive, whether or
            // not the existing ones are idle. With maxPoolSize 3 the first three calls each start
            // a thread and later calls only queue. With the prefix "io" the threads are named
            // io-0, io-1 and so on.
            if ( workers.size() < maxPoolSize )
            {
                Worker worker;
                if ( namePrefix != null )
                {
                    worker = new Worker( namePrefix + "-" + ( threadCounter.getAndIncrement() ) );
                }
                else
                {
                    worker = new Worker();
                }
                workers.add( worker );
                worker.start();
            }
        }
    }

    /**
     * The future is linked to the wrapper, not to the caller's task, because the wrapper is what
     * sits in the queue and what a worker records as current. removeTask matches tasks by
     * identity.
     */
    public Future<?> submit( Runnable task )
    {
        if ( shutdown )
        {
            throw new RejectedExecutionException( "This executive service is shut down already." );
        }

        TaskFuture future = new TaskFuture();
        RunnableTask pooledTask = new RunnableTask( this, task, future );
        future.setTask( pooledTask );

        execute( pooledTask );

        return future;
    }

    public <T> Future<T> submit( Runnable task, T result )
    {
        if ( shutdown )
        {
            throw new RejectedExecutionException( "This executive service is shut down already." );
        }

        TaskFuture future = new TaskFuture();
        RunnableValueTask pooledTask = new RunnableValueTask( this, task, future, result );
        future.setTask( pooledTask );

        execute( pooledTask );

        return future;
    }

    public <T> Future<T> submit( Callable<T> task )
    {
        if ( shutdown )
        {
            throw new RejectedExecutionException( "This executive service is shut down already." );
        }

        TaskFuture<T> future = new TaskFuture<T>();
        CallableTask pooledTask = new CallableTask( this, task, future );
        future.setTask( pooledTask );

        execute( pooledTask );

        return future;
    }

    public boolean isShutdown()
    {
        return shutdown;
    }

    public boolean isTerminated()
    {
        return ( shutdown && workers.isEmpty() );
    }

    /**
     * Workers are interrupted before the flag is set. Queued tasks still run, because the worker
     * loop continues while anything is queued.
     */
    public void shutdown()
    {

        synchronized ( workers )
        {
            for ( Thread worker : workers )
            {
                worker.interrupt();
            }
        }

        shutdown = true;
    }

    /**
     * Queued tasks are drained into the returned list instead of running. These are the wrapper
     * objects that submit created, not the caller's own tasks. Running tasks receive an interrupt.
     */
    public List<Runnable> shutdownNow()
    {
        List<Runnable> pendingCommands = new LinkedList<Runnable>();

        synchronized ( taskQueue )
        {
            taskQueue.drainTo( pendingCommands );
            taskQueue.clear();
        }

        synchronized ( workers )
        {
            for ( Thread worker : workers )
            {
                worker.interrupt();
            }
        }

        shutdown = true;

        return pendingCommands;
    }

    public <T> List<Future<T>> invokeAll( Collection<? extends Callable<T>> tasks ) throws InterruptedException
    {
        throw new UnsupportedOperationException();
    }

    public <T> List<Future<T>> invokeAll( Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit )
        throws InterruptedException
    {
        throw new UnsupportedOperationException();
    }

    public <T> T invokeAny( Collection<? extends Callable<T>> tasks ) throws InterruptedException, ExecutionException
    {
        throw new UnsupportedOperationException();
    }

    public <T> T invokeAny( Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit )
        throws InterruptedException, ExecutionException, TimeoutException
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes a task from the pool.
     *
     * @param task The task
     * @param mayInterruptIfRunning If true, interrupt the worker that is running the task.
     * @return true if the task has been removed or interrupted, false otherwise.
     */
    public boolean removeTask( Runnable task, boolean mayInterruptIfRunning )
    {
        // With interruption allowed, each worker's current task is compared by identity. A match
        // is interrupted and reported as removed without the queue being checked.
        if ( mayInterruptIfRunning )
        {
            synchronized ( workers )
            {
                for ( Worker worker : workers )
                {
                    Runnable currentTask = worker.getCurrentTask();
                    if ( currentTask == task )
                    {
                        worker.interrupt();
                        return true;
                    }
                }
            }
        }

        // Otherwise returns true only when the task was still waiting in the queue.
        synchronized ( taskQueue )
        {
            return taskQueue.remove( task );
        }
    }


    /**
     * A worker thread.
     *
     */
    private final class Worker extends Thread
    {
        Worker()
        {
            super();
        }

        Worker( String name )
        {
            super( name );
        }
        private Runnable currentTask;


        public void run()
        {
            Runnable task;

            while ( !shutdown || !taskQueue.isEmpty() )
            {
                task = null;

                try
                {
                    // consume an interruption since the task might have been removed while running and the interrruption was the
                    // side effect of removeTask()
                    Thread.interrupted();
                    // With keepAliveMillis at 0 or below, the poll does not block, so an idle
                    // worker leaves as soon as the queue is empty. With 60000 it waits up to a
                    // minute for a task.
                    if ( keepAliveMillis > 0 )
                    {
                        task = taskQueue.poll( keepAliveMillis, TimeUnit.MILLISECONDS );
                    }
                    else
                    {
                        task = taskQueue.poll();
                    }

                    if ( task != null )
                    {
                        // Recorded so that removeTask can find and interrupt this worker while the
                        // task runs.
                        currentTask = task;
                        try
                        {
                            task.run();
                        }
                        catch ( RuntimeException e )
                        {
                            e.printStackTrace();
                        }
                        currentTask = null;
                    }
                    else
                    {
                        // The emptiness check is repeated under the workers lock, so a task queued
                        // after the poll timed out keeps this worker alive.
                        synchronized ( workers )
                        {
                            if ( taskQueue.isEmpty() )
                            {
                                workers.remove( this );
                                break;
                            }
                        }
                    }
                }
                catch ( InterruptedException e )
                {
                    e.printStackTrace();
                }
            }

            // Removing again does nothing when the idle path already removed this worker. The last
            // worker to leave wakes any thread in awaitTermination.
            synchronized ( workers )
            {
                workers.remove( this );
                if ( workers.isEmpty() )
                {
                    workers.notifyAll();
                }
            }
        }

        private Runnable getCurrentTask()
        {
            return currentTask;
        }
    }

    /**
     * A wrapper task completes this through setResult, and cancel completes it through a
     * successful removeTask. Whichever counts the latch down first releases get; a later countDown
     * has no effect.
     */
    final class TaskFuture<T> implements Future<T>
    {
        /**
         * Counted down once by setResult or a successful cancel. isDone and get depend on it.
         */
        private final CountDownLatch doneSignal = new CountDownLatch( 1 );
        private boolean cancelled;
        private T result;
        private Runnable task;

        private TaskFuture()
        {
        }

        public boolean cancel( boolean mayInterruptIfRunning )
        {
            // The task is not marked as cancelled. If it is still running it may still store a
            // result later.
            cancelled = removeTask( task, mayInterruptIfRunning );
            if ( cancelled )
            {
                doneSignal.countDown();
            }
            return cancelled;
        }

        /**
         * Blocks with no time limit. The result is null for a plain Runnable, or when the task
         * threw.
         */
        public T get() throws InterruptedException, ExecutionException
        {
            doneSignal.await();
            if ( cancelled )
            {
                throw new CancellationException();
            }
            return result;
        }

        public T get( long timeout, TimeUnit unit ) throws InterruptedException, ExecutionException, TimeoutException
        {
            // This throws TimeoutException when the wait times out before the result is ready.
            if ( !doneSignal.await( timeout, unit ) )
            {
                throw new TimeoutException();
            }
            if ( cancelled )
            {
                throw new CancellationException();
            }
            return result;
        }

        public boolean isCancelled()
        {
            return cancelled;
        }

        public boolean isDone()
        {
            return doneSignal.getCount() == 0;
        }

        /**
         * The value is stored before the count down, so a thread released from await sees it.
         */
        void setResult( T result )
        {
            this.result = result;
            doneSignal.countDown();
        }

        /**
         * submit calls this before execute, so the task is set before any worker can run it or
         * cancel can search for it.
         */
        private void setTask( Runnable task )
        {
            this.task = task;
        }
    }
}
